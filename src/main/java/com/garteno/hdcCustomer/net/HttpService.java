/*
 * Declares the app's server calls as Retrofit methods, each a POST whose parsed reply is delivered
 * through an RxJava Observable. Retrofit generates the implementation from these annotations, so
 * the Retrofit instance needs an RxJava call adapter for the Observable return types and a
 * converter that can build the model classes. Most replies are wrapped in ResponseInfo<T>, and
 * action-style calls return Result. getSchoolAgeList, getCodeList and getAllTypeList parse
 * straight into their own model with no wrapper. Several endpoints share one model class, so
 * editing a model's fields changes how every endpoint that uses it is parsed.
 */
package com.garteno.hdcCustomer.net;

import com.garteno.framework.net.retrofit.response.ResponseInfo;
import com.garteno.hdcCustomer.model.AboutUs;
import com.garteno.hdcCustomer.model.AllType;
import com.garteno.hdcCustomer.model.AlreadyBuyCourseList;
import com.garteno.hdcCustomer.model.AlreadyBuyLiveList;
import com.garteno.hdcCustomer.model.ApplyForLecturer;
import com.garteno.hdcCustomer.model.CaseDetailInfo;
import com.garteno.hdcCustomer.model.CasesList;
import com.garteno.hdcCustomer.model.Code;
import com.garteno.hdcCustomer.model.CommentTagList;
import com.garteno.hdcCustomer.model.CommitOrder;
import com.garteno.hdcCustomer.model.ContentList;
import com.garteno.hdcCustomer.model.CourseCommentList;
import com.garteno.hdcCustomer.model.CourseDetail;
import com.garteno.hdcCustomer.model.CourseList;
import com.garteno.hdcCustomer.model.DirectoryList;
import com.garteno.hdcCustomer.model.HistoryList;
import com.garteno.hdcCustomer.model.HotNewsList;
import com.garteno.hdcCustomer.model.LaunchPage;
import com.garteno.hdcCustomer.model.LifeCourseList;
import com.garteno.hdcCustomer.model.LiveAnnoucList;
import com.garteno.hdcCustomer.model.LiveConsultList;
import com.garteno.hdcCustomer.model.LiveViewerInfo;
import com.garteno.hdcCustomer.model.MessageList;
import com.garteno.hdcCustomer.model.MyCollectionList;
import com.garteno.hdcCustomer.model.MyJifen;
import com.garteno.hdcCustomer.model.MyPaymentList;
import com.garteno.hdcCustomer.model.MyPlanList;
import com.garteno.hdcCustomer.model.MyRemainMsgList;
import com.garteno.hdcCustomer.model.NationDetailInfo;
import com.garteno.hdcCustomer.model.NationList;
import com.garteno.hdcCustomer.model.NewsDetail;
import com.garteno.hdcCustomer.model.PayInfo;
import com.garteno.hdcCustomer.model.PlanCourseList;
import com.garteno.hdcCustomer.model.Result;
import com.garteno.hdcCustomer.model.ScholarList;
import com.garteno.hdcCustomer.model.SchoolAgeList;
import com.garteno.hdcCustomer.model.SchoolList;
import com.garteno.hdcCustomer.model.SearchAll;
import com.garteno.hdcCustomer.model.ShouyeInfo;
import com.garteno.hdcCustomer.model.SpecialityList;
import com.garteno.hdcCustomer.model.ThirdPartyBindFlag;
import com.garteno.hdcCustomer.model.UserInfo;
import com.garteno.hdcCustomer.model.VerifyCodeInfo;
import com.garteno.hdcCustomer.model.VersionInfo;
import com.garteno.hdcCustomer.model.VipAmount;
import com.garteno.hdcCustomer.model.VipMsg;
import com.garteno.hdcCustomer.model.XilieRelated;
import com.garteno.hdcCustomer.model.ZhiBoDetail;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit endpoint declarations. Paths have no leading slash, so Retrofit resolves them against
 * the base URL's path. Most requests are form-encoded from a string map. Four take a RequestBody
 * the caller builds: addCourseComment, supplyUserInfoWithImage, modifyUserInfo and applyForLecturer.
 */
public interface HttpService {

    @FormUrlEncoded
    @POST("common/getLaunchPage")
    Observable<ResponseInfo<LaunchPage>> getLaunchPage(@FieldMap Map<String, String> args);

    /**
     * login, convenientLogin and getUserInfo all parse into UserInfo, as do the three profile
     * update calls further down, so every one of these replies is read with that one model.
     */
    @FormUrlEncoded
    @POST("common/login")
    Observable<ResponseInfo<UserInfo>> login(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("common/convenientLogin")
    Observable<ResponseInfo<UserInfo>> convenientLogin(@FieldMap Map<String, String> args);

    /**
     * getVerifyCode and register both reply as VerifyCodeInfo, so a change to that model affects
     * the registration reply as well.
     */
    @FormUrlEncoded
    @POST("common/getVerifyCode")
    Observable<ResponseInfo<VerifyCodeInfo>> getVerifyCode(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("common/register")
    Observable<ResponseInfo<VerifyCodeInfo>> register(@FieldMap Map<String, String> args);

    /**
     * The reply parses into ContentList, the same model as getCampCityInfo, so a field change
     * there affects both endpoints.
     */
    @FormUrlEncoded
    @POST("common/modifyPassword")
    Observable<ResponseInfo<ContentList>> modifyPassword(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getHotNewsList")
    Observable<ResponseInfo<HotNewsList>> getHotNewsList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("common/getMessageList")
    Observable<ResponseInfo<MessageList>> getMessageList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getNewsInfo")
    Observable<ResponseInfo<NewsDetail>> getNewsInfo(@FieldMap Map<String, String> args);

    /**
     * The reply parses directly into Result rather than ResponseInfo, so code that unwraps
     * ResponseInfo does not apply here or to the other Result-typed calls below.
     */
    @FormUrlEncoded
    @POST("user/addEnrollInfo")
    Observable<Result> addEnrollInfo(@FieldMap Map<String, String> args);

    /**
     * The reply parses into ScholarList.ScholarListInfo, a type nested in the model that
     * getScholarList and getMyScholarshipList use, so editing ScholarList's nested class changes
     * this detail call too.
     */
    @FormUrlEncoded
    @POST("user/getScholarshipInfo")
    Observable<ResponseInfo<ScholarList.ScholarListInfo>> getScholarshipInfo(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getScholarList")
    Observable<ResponseInfo<ScholarList>> getScholarList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/addCollection")
    Observable<Result> addCollection(@FieldMap Map<String, String> args);

    /**
     * commitOrder and getOrginOrderId both parse into CommitOrder, so the two order replies share
     * one model.
     */
    @FormUrlEncoded
    @POST("user/commitOrder")
    Observable<ResponseInfo<CommitOrder>> commitOrder(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getOrginOrderId")
    Observable<ResponseInfo<CommitOrder>> getOrginOrderId(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getPayInfo")
    Observable<ResponseInfo<PayInfo>> getPayInfo(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getHistoryList")
    Observable<ResponseInfo<HistoryList>> getHistoryList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("common/getSchoolList")
    Observable<ResponseInfo<SchoolList>> getSchoolList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("common/getNationList")
    Observable<ResponseInfo<NationList>> getNationList(@FieldMap Map<String, String> args);

    /**
     * The reply parses straight into SchoolAgeList with no ResponseInfo wrapper, so callers
     * receive the model itself rather than a ResponseInfo around it.
     */
    @FormUrlEncoded
    @POST("common/getSchoolAgeList")
    Observable<SchoolAgeList> getSchoolAgeList(@FieldMap Map<String, String> args);

    /**
     * Like getSchoolAgeList, this reply parses straight into Code without the ResponseInfo
     * wrapper.
     */
    @FormUrlEncoded
    @POST("common/getCodeList")
    Observable<Code> getCodeList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("common/getSpecialityList")
    Observable<ResponseInfo<SpecialityList>> getSpecialityList(@FieldMap Map<String, String> args);

    /**
     * The reply parses into the nested SchoolList.SchoolInfo, while getSchoolList and
     * getRelationSchoolList use the outer SchoolList, so these three calls depend on one model
     * file.
     */
    @FormUrlEncoded
    @POST("user/getSchoolDetail")
    Observable<ResponseInfo<SchoolList.SchoolInfo>> getSchoolDetail(@FieldMap Map<String, String> args);

    /**
     * getCourseSeriesInfo and getCourseInfo both parse into CourseDetail, so a series reply and a
     * single-course reply are read with the same model.
     */
    @FormUrlEncoded
    @POST("user/getCourseSeriesInfo")
    Observable<ResponseInfo<CourseDetail>> getCourseSeriesInfo(@FieldMap Map<String, String> args);

    /**
     * The reply parses into XilieRelated, not into CourseCommentList, which getCourseCommentList
     * uses; the two comment calls have separate reply models.
     */
    @FormUrlEncoded
    @POST("user/getCommentList")
    Observable<ResponseInfo<XilieRelated>> getCommentList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getCourseInfo")
    Observable<ResponseInfo<CourseDetail>> getCourseInfo(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/buyCourse")
    Observable<Result> buyCourse(@FieldMap Map<String, String> args);

    /**
     * The recharge reply parses into MyJifen.
     */
    @FormUrlEncoded
    @POST("user/getRechargeInfo")
    Observable<ResponseInfo<MyJifen>> getRechargeInfo(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/signIn")
    Observable<Result> signIn(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/myCollectionList")
    Observable<ResponseInfo<MyCollectionList>> myCollectionList(@FieldMap Map<String, String> args);

    /**
     * This reply also skips the ResponseInfo wrapper and parses straight into AllType.
     */
    @FormUrlEncoded
    @POST("common/getAllTypeList")
    Observable<AllType> getAllTypeList(@FieldMap Map<String, String> args);

    @POST("user/addCourseComment")
    Observable<Result> addCourseComment(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("user/addLikeTag")
    Observable<Result> addLikeTag(@FieldMap Map<String, String> args);

    /**
     * getCourseList and getRelationCourseList share CourseList.
     */
    @FormUrlEncoded
    @POST("user/getCourseList")
    Observable<ResponseInfo<CourseList>> getCourseList(@FieldMap Map<String, String> args);

    /**
     * The Java name getMyPlanList differs from the path user/getPlanList, so search by the path
     * when matching this call to the server.
     */
    @FormUrlEncoded
    @POST("user/getPlanList")
    Observable<ResponseInfo<MyPlanList>> getMyPlanList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/setPushFlag")
    Observable<Result> setPushFlag(@FieldMap Map<String, String> args);

    /**
     * The reply parses into the nested MyPlanList.MyPlanListInfo, which sits inside the model that
     * getMyPlanList returns.
     */
    @FormUrlEncoded
    @POST("user/getPlanDetailInfo")
    Observable<ResponseInfo<MyPlanList.MyPlanListInfo>> getPlanDetailInfo(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getCourseCommentList")
    Observable<ResponseInfo<CourseCommentList>> getCourseCommentList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/addPlanInfo")
    Observable<Result> addPlanInfo(@FieldMap Map<String, String> args);

    /**
     * LifeCourseList is also the reply model of getSchoolCourseList.
     */
    @FormUrlEncoded
    @POST("user/getLifeCourseList")
    Observable<ResponseInfo<LifeCourseList>> getLifeCourseList(@FieldMap Map<String, String> args);

    /**
     * aboutUs, instruction, getUserProtocol and commonQuestionList all parse into AboutUs, so
     * these four text-page replies share one shape.
     */
    @FormUrlEncoded
    @POST("common/aboutUs")
    Observable<ResponseInfo<AboutUs>> aboutUs(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("common/instruction")
    Observable<ResponseInfo<AboutUs>> instruction(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("common/getThirdPartyBindFlag")
    Observable<ResponseInfo<ThirdPartyBindFlag>> getThirdPartyBindFlag(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("common/getUserProtocol")
    Observable<ResponseInfo<AboutUs>> getUserProtocol(@FieldMap Map<String, String> args);

    /**
     * The method name adds List, but the path is common/commonQuestion.
     */
    @FormUrlEncoded
    @POST("common/commonQuestion")
    Observable<ResponseInfo<AboutUs>> commonQuestionList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("common/getVersion")
    Observable<ResponseInfo<VersionInfo>> getVersion(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/startLive")
    Observable<Result> startLive(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getVipAmount")
    Observable<ResponseInfo<VipAmount>> getVipAmount(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getVipMng")
    Observable<ResponseInfo<VipMsg>> getVipMng(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getLiveDetailInfo")
    Observable<ResponseInfo<ZhiBoDetail>> getLiveDetailInfo(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getMainPageInfo")
    Observable<ResponseInfo<ShouyeInfo>> getMainPageInfo(@FieldMap Map<String, String> args);

    /**
     * LiveAnnoucList is also the reply model of getMyInterestList.
     */
    @FormUrlEncoded
    @POST("user/getLiveAnnoucList")
    Observable<ResponseInfo<LiveAnnoucList>> getLiveAnnoucList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/addAttention")
    Observable<Result> addAttention(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getLiveViewerInfo")
    Observable<ResponseInfo<LiveViewerInfo>> getLiveViewerInfo(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/exitLive")
    Observable<Result> exitLive(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/addLiveMsg")
    Observable<Result> addLiveMsg(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/playVideo")
    Observable<Result> playVideo(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/downLoadVideo")
    Observable<Result> downLoadVideo(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/requestRefund")
    Observable<Result> requestRefund(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/publicPlan")
    Observable<Result> publicPlan(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/addLiveConsult")
    Observable<Result> addLiveConsult(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getMyPaymentList")
    Observable<ResponseInfo<MyPaymentList>> getMyPaymentList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/searchAll")
    Observable<ResponseInfo<SearchAll>> searchAll(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getLiveConsultList")
    Observable<ResponseInfo<LiveConsultList>> getLiveConsultList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/addQuestion")
    Observable<Result> addQuestion(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getAlreadyBuyCourseList")
    Observable<ResponseInfo<AlreadyBuyCourseList>> getAlreadyBuyCourseList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getAlreadyBuyLiveList")
    Observable<ResponseInfo<AlreadyBuyLiveList>> getAlreadyBuyLiveList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getCatalog")
    Observable<ResponseInfo<DirectoryList>> getCatalog(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("common/getUserInfo")
    Observable<ResponseInfo<UserInfo>> getUserInfo(@FieldMap Map<String, String> args);

    /**
     * supplyUserInfoWithImage and supplyUserInfo post to the same path. This one sends a body the
     * caller builds, such as a multipart body carrying an image, and the other sends form fields,
     * so common/supplyUserInfo receives both encodings.
     */
    @POST("common/supplyUserInfo")
    Observable<ResponseInfo<UserInfo>> supplyUserInfoWithImage(@Body RequestBody requestBody);

    /**
     * This is the form-encoded variant of the call above: same path and same UserInfo reply, but
     * with no way to attach a file.
     */
    @FormUrlEncoded
    @POST("common/supplyUserInfo")
    Observable<ResponseInfo<UserInfo>> supplyUserInfo(@FieldMap Map<String, String> args);

    /**
     * Like supplyUserInfoWithImage, modifyUserInfo sends a caller-built RequestBody, whose media
     * type decides how the server reads it.
     */
    @POST("common/modifyUserInfo")
    Observable<ResponseInfo<UserInfo>> modifyUserInfo(@Body RequestBody requestBody);

    /**
     * Along with addCourseComment, this is one of the two user/ calls that take a RequestBody
     * instead of form fields.
     */
    @POST("user/applyForLecturer")
    Observable<ResponseInfo<ApplyForLecturer>> applyForLecturer(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("user/getMyInterestList")
    Observable<ResponseInfo<LiveAnnoucList>> getMyInterestList(@FieldMap Map<String, String> args);

    /**
     * getMyScholarshipList parses into the same ScholarList model as getScholarList.
     */
    @FormUrlEncoded
    @POST("user/getMyScholarshipList")
    Observable<ResponseInfo<ScholarList>> getMyScholarshipList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getCasesList")
    Observable<ResponseInfo<CasesList>> getCasesList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getCaseDetailInfo")
    Observable<ResponseInfo<CaseDetailInfo>> getCaseDetailInfo(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getMyRemainMsgList")
    Observable<ResponseInfo<MyRemainMsgList>> getMyRemainMsgList(@FieldMap Map<String, String> args);

    /**
     * This relation list parses into the same SchoolList model as getSchoolList.
     */
    @FormUrlEncoded
    @POST("user/getRelationSchoolList")
    Observable<ResponseInfo<SchoolList>> getRelationSchoolList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getNationDetailInfo")
    Observable<ResponseInfo<NationDetailInfo>> getNationDetailInfo(@FieldMap Map<String, String> args);

    /**
     * This school course list reuses LifeCourseList from getLifeCourseList.
     */
    @FormUrlEncoded
    @POST("user/getSchoolCourseList")
    Observable<ResponseInfo<LifeCourseList>> getSchoolCourseList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getRelationCourseList")
    Observable<ResponseInfo<CourseList>> getRelationCourseList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getCommentTagList")
    Observable<ResponseInfo<CommentTagList>> getCommentTagList(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("user/getPlanCourseList")
    Observable<ResponseInfo<PlanCourseList>> getPlanCourseList(@FieldMap Map<String, String> args);

    /**
     * This is the only endpoint under app/ rather than common/ or user/.
     */
    @FormUrlEncoded
    @POST("app/getCampCityInfo")
    Observable<ResponseInfo<ContentList>> getCampCityInfo(@FieldMap Map<String, String> args);
}
