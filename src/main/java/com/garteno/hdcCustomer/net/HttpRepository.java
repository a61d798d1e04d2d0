/*
 * Provides the app's single client for its HTTP endpoints, with one method per service call, each
 * returning an RxJava 1 Observable. Most methods turn a request object into a parameter map
 * through getParamObservable and flatMap that map into the matching HttpService call. Calls with a
 * typed payload then add a ResponseMap stage. Calls that return a plain Result skip that stage, as
 * do getCodeList, getSchoolAgeList and getAllTypeList. Methods that upload files build a multipart
 * form body themselves and pass it straight to the service, while getAllTypeList and getVipAmount
 * send an empty map with no request object. A few calls take their flatMap function from separate
 * Func classes, and the package-private static helpers at the end forward a map to the service for
 * a given repository.
 */
package com.garteno.hdcCustomer.net;

import android.text.TextUtils;

import com.garteno.framework.net.retrofit.RetrofitRepository;
import com.garteno.framework.net.retrofit.response.ResponseMap;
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
import com.garteno.hdcCustomer.model.request.AddCourseCommentRequest;
import com.garteno.hdcCustomer.model.request.AddPlanInfoRequest;
import com.garteno.hdcCustomer.model.request.CodeListRequest;
import com.garteno.hdcCustomer.model.request.CommitOrderRequest;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.model.request.GetLiveAnnoucListRequest;
import com.garteno.hdcCustomer.model.request.GetPayInfoRequest;
import com.garteno.hdcCustomer.model.request.GetSchoolListRequest;
import com.garteno.hdcCustomer.model.request.LoginRequest;
import com.garteno.hdcCustomer.model.request.ModifyUserInfoRequest;
import com.garteno.hdcCustomer.model.request.PagerRequest;
import com.garteno.hdcCustomer.model.request.RefundRequest;
import com.garteno.hdcCustomer.model.request.VerifyCodeRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Binds RetrofitRepository to HttpService and BASE_URL; the private constructor means the only way
 * to get an instance is getInstance, so every caller shares one object.
 */
public class HttpRepository extends RetrofitRepository<HttpService> {
    /**
     * BASE_URL is this value with the hdcServer/app/ segment appended, so changing the host only
     * means editing this constant; keep the trailing slash so the concatenation produces exactly
     * one separator.
     */
    private static final String DOMAIN_URL = "https://server.example/";
    private static final String BASE_URL = DOMAIN_URL + "hdcServer/app/";

    /**
     * volatile guarantees that a thread reading a non-null value here also sees the constructor's
     * completed work, which the unlocked first check in getInstance relies on.
     */
    private static volatile HttpRepository singleton = null;

    /**
     * Passes the base address and the service interface up to RetrofitRepository; it is private so
     * only getInstance can create an instance.
     */
    private HttpRepository() {
        super(BASE_URL, HttpService.class);
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops a second thread from building another. Example: threads A and B both see
     * null; A takes the lock and constructs, then B takes the lock, sees a non-null value and
     * returns A's instance.
     */
    public static HttpRepository getInstance() {
        if (singleton == null) {
            synchronized (HttpRepository.class) {
                if (singleton == null) {
                    singleton = new HttpRepository();
                }
            }
        }
        return singleton;
    }

    /**
     * getParamObservable produces the map given to the service. flatMap subscribes to the
     * service's Observable for each emitted map and forwards its items, and ResponseMap turns each
     * response into the ContentList the caller receives. The methods below with this shape differ
     * only in endpoint, request type and result type.
     */
    public rx.Observable<ContentList> getCampCityInfo(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getCampCityInfo(map))
                .map(new ResponseMap<>());
    }

    /**
     * There is no ResponseMap stage here, so the service's own Observable of Code reaches the
     * caller unchanged.
     */
    public rx.Observable<Code> getCodeList(CodeListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getCodeList(map));
    }

    /**
     * getNationList and getSpecialityList are the two calls here that take a PagerRequest.
     */
    public rx.Observable<NationList> getNationList(PagerRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getNationList(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<SpecialityList> getSpecialityList(PagerRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getSpecialityList(map))
                .map(new ResponseMap<>());
    }

    /**
     * Takes its own GetSchoolListRequest rather than one of the shared general request types.
     */
    public rx.Observable<SchoolList> getSchoolList(GetSchoolListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getSchoolList(map))
                .map(new ResponseMap<>());
    }

    /**
     * GetContentListRequest is used as the request for many unrelated endpoints in this class,
     * from user info to messages, registration and plans.
     */
    public rx.Observable<UserInfo> getUserInfo(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getUserInfo(map))
                .map(new ResponseMap<>());
    }

    /**
     * Sends a multipart form instead of a parameter map, because the optional avatar must travel
     * as a file part.
     */
    public rx.Observable<UserInfo> modifyUserInfo(ModifyUserInfoRequest request) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // userId and flag are always added, and in this order; unlike every field below, they have
        // no emptiness guard.
        builder.setType(MultipartBody.FORM)
               .addFormDataPart("userId",request.userId)
               .addFormDataPart("flag",request.flag);
        // TextUtils.isEmpty is true for both null and "", so a blank field is left out of the form
        // rather than sent as an empty value; the same guard is used for each text field after
        // this one.
        if (!TextUtils.isEmpty(request.userName)) {
            builder.addFormDataPart("userName", request.userName);
        }
        if (!TextUtils.isEmpty(request.nickName)) {
            builder.addFormDataPart("nickName", request.nickName);
        }
        if (!TextUtils.isEmpty(request.birthday)) {
            builder.addFormDataPart("birthday", request.birthday);
        }
        if (!TextUtils.isEmpty(request.sex)) {
            builder.addFormDataPart("sex", request.sex);
        }
        if (!TextUtils.isEmpty(request.city)) {
            builder.addFormDataPart("city", request.city);
        }
        if (!TextUtils.isEmpty(request.userType)) {
            builder.addFormDataPart("userType", request.userType);
        }
        if (!TextUtils.isEmpty(request.educationalLevel)) {
            builder.addFormDataPart("educationalLevel", request.educationalLevel);
        }
        if (!TextUtils.isEmpty(request.schoolAge)) {
            builder.addFormDataPart("schoolAge", request.schoolAge);
        }
        if (!TextUtils.isEmpty(request.school)) {
            builder.addFormDataPart("school", request.school);
        }
        if (!TextUtils.isEmpty(request.fundPreparation)) {
            builder.addFormDataPart("fundPreparation", request.fundPreparation);
        }
        if (!TextUtils.isEmpty(request.intentNation)) {
            builder.addFormDataPart("intentNation", request.intentNation);
        }
        if (!TextUtils.isEmpty(request.intentSpeciality)) {
            builder.addFormDataPart("intentSpeciality", request.intentSpeciality);
        }
        if (request.image != null) {
            builder.addFormDataPart("image", request.image.getName(),
                    RequestBody.create(MediaType.parse("image/*"), request.image));
        }
        // The body is fully built when this method runs, before anything subscribes, and then goes
        // to the service through mRetrofitManager instead of through getParamObservable.
        RequestBody requestBody = builder.build();
        return mRetrofitManager.getService().modifyUserInfo(requestBody)
                               .map(new ResponseMap<>());
    }

    /**
     * The request type is specific to this call, while register below returns the same
     * VerifyCodeInfo type.
     */
    public rx.Observable<VerifyCodeInfo> getVerifyCode(VerifyCodeRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getVerifyCode(map))
                .map(new ResponseMap<>());
    }

    /**
     * The flatMap function comes from ModifyPasswordFunc.create(this), which is given this
     * repository, instead of an inline lambda; the response still passes through ResponseMap as
     * ContentList.
     */
    public rx.Observable<ContentList> modifyPassword(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(ModifyPasswordFunc.create(this))
                .map(new ResponseMap<>());
    }

    /**
     * Same shape as modifyPassword, with GetMessageListFunc supplying the flatMap step and the
     * result typed as MessageList.
     */
    public rx.Observable<MessageList> getMessageList(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(GetMessageListFunc.create(this))
                .map(new ResponseMap<>());
    }

    /**
     * register yields VerifyCodeInfo, not UserInfo as the login calls below do.
     */
    public rx.Observable<VerifyCodeInfo> register(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().register(map))
                .map(new ResponseMap<>());
    }


    /**
     * login and convenientLogin both take LoginRequest and produce UserInfo; they differ only in
     * which service endpoint is called.
     */
    public rx.Observable<UserInfo> login(LoginRequest request){
        return getParamObservable(request)
                .flatMap(map -> getService().login(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<UserInfo> convenientLogin(LoginRequest request) {
        return getParamObservable(request)
               .flatMap(map -> getService().convenientLogin(map))
               .map(new ResponseMap<>());
    }

    /**
     * Sends the profile as a plain parameter map with no file; supplyUserInfoWithImage is the
     * multipart form of the same update.
     */
    public rx.Observable<UserInfo> supplyUserInfo(ModifyUserInfoRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().supplyUserInfo(map))
                .map(new ResponseMap<>());
    }

    /**
     * Unlike modifyUserInfo, no part here is mandatory: every text field, userId included, is
     * added only when non-empty. At least one field or the image must be present, because OkHttp's
     * MultipartBody.Builder.build throws IllegalStateException when there are no parts.
     */
    public rx.Observable<UserInfo> supplyUserInfoWithImage(ModifyUserInfoRequest request) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (!TextUtils.isEmpty(request.phoneNo)) {
            builder.addFormDataPart("phoneNo", request.phoneNo);
        }
        if (!TextUtils.isEmpty(request.email)) {
            builder.addFormDataPart("email", request.email);
        }
        if (!TextUtils.isEmpty(request.userId)) {
            builder.addFormDataPart("userId", request.userId);
        }
        if (!TextUtils.isEmpty(request.nickName)) {
            builder.addFormDataPart("nickName", request.nickName);
        }
        if (!TextUtils.isEmpty(request.sex)) {
            builder.addFormDataPart("sex",request.sex);
        }
        if (!TextUtils.isEmpty(request.unionId)) {
            builder.addFormDataPart("unionId",request.unionId);
        }
        if (!TextUtils.isEmpty(request.openId1)) {
            builder.addFormDataPart("openId1",request.openId1);
        }
        if (!TextUtils.isEmpty(request.verifyCode)) {
            builder.addFormDataPart("verifyCode",request.verifyCode);
        }
        if (request.image!=null) {
            // files ending in ".o" are uploaded under a ".jpg" name
            String fileName = request.image.getName();
            if (fileName.endsWith(".o")) {
                fileName = fileName.substring(0, fileName.length() - 2) + ".jpg";
            }
            builder.addFormDataPart("image", fileName,
                    RequestBody.create(MediaType.parse("image/*"), request.image));
        }
        // As in modifyUserInfo, the form is built before subscription and sent through
        // mRetrofitManager, then typed via ResponseMap.
        RequestBody requestBody = builder.build();
        return mRetrofitManager.getService().supplyUserInfoWithImage(requestBody)
                .map(new ResponseMap<>());
    }

    /**
     * getLaunchPage shares CodeListRequest with getCodeList, setPushFlag and applyForLecturer.
     */
    public rx.Observable<LaunchPage> getLaunchPage(CodeListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getLaunchPage(map))
                .map(new ResponseMap<>());
    }

    /**
     * aboutUs, commonQuestionList, instruction and getUserProtocol all decode into AboutUs, so a
     * change to that model affects all four calls.
     */
    public rx.Observable<AboutUs> aboutUs(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().aboutUs(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<AboutUs> commonQuestionList(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().commonQuestionList(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<AboutUs> instruction(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().instruction(map))
                .map(new ResponseMap<>());
    }

    /**
     * No request object and no getParamObservable step: an empty map goes directly to the service,
     * and with no ResponseMap stage the AllType value is returned as the service emits it.
     */
    public rx.Observable<AllType> getAllTypeList() {
        Map<String, String> map = new HashMap<>();
        return getService().getAllTypeList(map);
    }

    public rx.Observable<AboutUs> getUserProtocol(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getUserProtocol(map))
                .map(new ResponseMap<>());
    }

    /**
     * Like getCodeList, this call has no ResponseMap stage, so the service must already emit
     * SchoolAgeList.
     */
    public rx.Observable<SchoolAgeList> getSchoolAgeList(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getSchoolAgeList(map));
    }

    public rx.Observable<VersionInfo> getVersion(GetContentListRequest request){
        return getParamObservable(request)
                .flatMap(map -> getService().getVersion(map))
                .map(new ResponseMap<>());
    }


    /**
     * Uses the same request, flatMap and ResponseMap pattern as getVersion above, producing
     * ThirdPartyBindFlag.
     */
    public rx.Observable<ThirdPartyBindFlag> getThirdPartyBindFlag(GetContentListRequest request){
        return getParamObservable(request)
                .flatMap(map->getService().getThirdPartyBindFlag(map))
                .map(new ResponseMap<>());
    }
    public rx.Observable<ShouyeInfo> getMainPageInfo(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getMainPageInfo(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<LiveAnnoucList> getLiveAnnoucList(GetLiveAnnoucListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getLiveAnnoucList(map))
                .map(new ResponseMap<>());
    }
    /**
     * GetCourseListRequest is the second shared request type, used by most course, live, news,
     * plan and history calls from here on.
     */
    public rx.Observable<CourseList> getCourseList(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getCourseList(map))
                .map(new ResponseMap<>());
    }

    /**
     * getCourseInfo and getCourseSeriesInfo both produce CourseDetail, but the series call goes
     * through a Func class.
     */
    public rx.Observable<CourseDetail> getCourseInfo(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getCourseInfo(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<CourseCommentList> getCourseCommentList(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getCourseCommentList(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<CommentTagList> getCommentTagList(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getCommentTagList(map))
                .map(new ResponseMap<>());
    }

    /**
     * The four text parts are always sent without guards. image1 to image9 are each optional and
     * keep their own slot name, so pictures in slots 1 and 3 send only image1 and image3, with no
     * renumbering. The service's Result is returned without ResponseMap.
     */
    public rx.Observable<Result> addCourseComment(AddCourseCommentRequest request) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("userId",request.userId)
                .addFormDataPart("content",request.content)
                .addFormDataPart("objectId",request.objectId)
                .addFormDataPart("tagIds",request.tagIds);
        if (request.image1!=null) {
            builder.addFormDataPart("image1", request.image1.getName(),
                    RequestBody.create(MediaType.parse("image/*"), request.image1));
        }
        if (request.image2!=null) {
            builder.addFormDataPart("image2", request.image2.getName(),
                    RequestBody.create(MediaType.parse("image/*"), request.image2));
        }
        if (request.image3!=null) {
            builder.addFormDataPart("image3", request.image3.getName(),
                    RequestBody.create(MediaType.parse("image/*"), request.image3));
        }
        if (request.image4!=null) {
            builder.addFormDataPart("image4", request.image4.getName(),
                    RequestBody.create(MediaType.parse("image/*"), request.image4));
        }
        if (request.image5!=null) {
            builder.addFormDataPart("image5", request.image5.getName(),
                    RequestBody.create(MediaType.parse("image/*"), request.image5));
        }
        if (request.image6!=null) {
            builder.addFormDataPart("image6", request.image6.getName(),
                    RequestBody.create(MediaType.parse("image/*"), request.image6));
        }
        if (request.image7!=null) {
            builder.addFormDataPart("image7", request.image7.getName(),
                    RequestBody.create(MediaType.parse("image/*"), request.image7));
        }
        if (request.image8!=null) {
            builder.addFormDataPart("image8", request.image8.getName(),
                    RequestBody.create(MediaType.parse("image/*"), request.image8));
        }
        if (request.image9!=null) {
            builder.addFormDataPart("image9", request.image9.getName(),
                    RequestBody.create(MediaType.parse("image/*"), request.image9));
        }
        RequestBody requestBody = builder.build();
        return mRetrofitManager.getService().addCourseComment(requestBody);
    }

    /**
     * Calls that only report an outcome, here and below, return the service's Result directly,
     * with no ResponseMap stage.
     */
    public rx.Observable<Result> addLikeTag(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().addLikeTag(map));
    }

    public rx.Observable<Result> addCollection(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().addCollection(map));
    }

    public rx.Observable<HotNewsList> getHotNewsList(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getHotNewsList(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<NewsDetail> getNewsInfo(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getNewsInfo(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<ScholarList> getScholarList(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getScholarList(map))
                .map(new ResponseMap<>());
    }

    /**
     * Returns the nested type ScholarList.ScholarListInfo instead of the whole ScholarList that
     * getScholarList and getMyScholarshipList produce.
     */
    public rx.Observable<ScholarList.ScholarListInfo> getScholarshipInfo(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getScholarshipInfo(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<Result> addEnrollInfo(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().addEnrollInfo(map));
    }

    public rx.Observable<CasesList> getCasesList(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getCasesList(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<CaseDetailInfo> getCaseDetailInfo(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getCaseDetailInfo(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<Result> addQuestion(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().addQuestion(map));
    }

    public rx.Observable<MyRemainMsgList> getMyRemainMsgList(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getMyRemainMsgList(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<ScholarList> getMyScholarshipList(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getMyScholarshipList(map))
                .map(new ResponseMap<>());
    }

    /**
     * All four parts are required. certificate is used for its name with no null check, so a null
     * certificate throws NullPointerException while the body is being built, before any request is
     * made.
     */
    public rx.Observable<ApplyForLecturer> applyForLecturer(CodeListRequest request) {
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("userId", request.userId)
                .addFormDataPart("lecturerIdentity", request.lecturerIdentity)
                .addFormDataPart("certificate", request.certificate.getName(),
                        RequestBody.create(MediaType.parse("image/*"), request.certificate))
                .addFormDataPart("applicationField", request.applicationField)
                .build();
        // Unlike addCourseComment, this multipart call does pass its response through ResponseMap,
        // producing ApplyForLecturer.
        return mRetrofitManager.getService().applyForLecturer(requestBody)
                               .map(new ResponseMap<>());
    }

    public rx.Observable<Result> setPushFlag(CodeListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().setPushFlag(map));
    }

    /**
     * getAlreadyBuyCourseList and getAlreadyBuyLiveList use the same request type but decode into
     * separate list models.
     */
    public rx.Observable<AlreadyBuyCourseList> getAlreadyBuyCourseList(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getAlreadyBuyCourseList(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<AlreadyBuyLiveList> getAlreadyBuyLiveList(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getAlreadyBuyLiveList(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<Result> downLoadVideo(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().downLoadVideo(map));
    }

    public rx.Observable<MyPaymentList> getMyPaymentList(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getMyPaymentList(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<HistoryList> getHistoryList(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getHistoryList(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<MyCollectionList> myCollectionList(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().myCollectionList(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<NationDetailInfo> getNationDetailInfo(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getNationDetailInfo(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<Result> addLiveConsult(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().addLiveConsult(map));
    }

    public rx.Observable<LiveConsultList> getLiveConsultList(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getLiveConsultList(map))
                .map(new ResponseMap<>());
    }


    /**
     * requestRefund returns an unmapped Result, while getOrginOrderId below, using the same
     * RefundRequest type, is typed through ResponseMap.
     */
    public rx.Observable<Result> requestRefund(RefundRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().requestRefund(map));
    }

    /**
     * Produces CommitOrder, the same model that commitOrder yields.
     */
    public rx.Observable<CommitOrder> getOrginOrderId(RefundRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getOrginOrderId(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<Result> addAttention(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().addAttention(map));
    }

    public rx.Observable<MyPlanList> getMyPlanList(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getMyPlanList(map))
                .map(new ResponseMap<>());
    }

    /**
     * Returns the nested MyPlanList.MyPlanListInfo for a single plan, while getMyPlanList returns
     * the enclosing MyPlanList.
     */
    public rx.Observable<MyPlanList.MyPlanListInfo> getPlanDetailInfo(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getPlanDetailInfo(map))
                .map(new ResponseMap<>());
    }

    /**
     * addPlanInfo is the only call that takes AddPlanInfoRequest.
     */
    public rx.Observable<Result> addPlanInfo(AddPlanInfoRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().addPlanInfo(map));
    }

    public rx.Observable<PlanCourseList> getPlanCourseList(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getPlanCourseList(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<Result> publicPlan(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().publicPlan(map));
    }

    public rx.Observable<LifeCourseList> getLifeCourseList(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getLifeCourseList(map))
                .map(new ResponseMap<>());
    }

    /**
     * Returns the nested SchoolList.SchoolInfo, while getSchoolList and getRelationSchoolList
     * return the enclosing SchoolList.
     */
    public rx.Observable<SchoolList.SchoolInfo> getSchoolDetail(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getSchoolDetail(map))
                .map(new ResponseMap<>());
    }

    /**
     * Reuses LifeCourseList, the same model that getLifeCourseList returns.
     */
    public rx.Observable<LifeCourseList> getSchoolCourseList(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getSchoolCourseList(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<SearchAll> searchAll(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().searchAll(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<ZhiBoDetail> getLiveDetailInfo(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getLiveDetailInfo(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<SchoolList> getRelationSchoolList(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getRelationSchoolList(map))
                .map(new ResponseMap<>());
    }

    /**
     * commitOrder and getPayInfo each take a dedicated request type and are typed through
     * ResponseMap.
     */
    public rx.Observable<CommitOrder> commitOrder(CommitOrderRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().commitOrder(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<PayInfo> getPayInfo(GetPayInfoRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getPayInfo(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<Result> addLiveMsg(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().addLiveMsg(map));
    }

    /**
     * Like getAllTypeList, it sends an empty map directly with no request object, but here the
     * result does pass through ResponseMap.
     */
    public rx.Observable<VipAmount> getVipAmount() {
        Map<String, String> map = new HashMap<>();
        return getService().getVipAmount(map)
                .map(new ResponseMap<>());
    }

    /**
     * startLive and exitLive both take GetCourseListRequest and return an unmapped Result.
     */
    public rx.Observable<Result> startLive(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().startLive(map));
    }

    public rx.Observable<Result> exitLive(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().exitLive(map));
    }

    public rx.Observable<LiveViewerInfo> getLiveViewerInfo(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getLiveViewerInfo(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<Result> playVideo(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().playVideo(map));
    }

    public rx.Observable<CourseList> getRelationCourseList(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getRelationCourseList(map))
                .map(new ResponseMap<>());
    }

    /**
     * Produces LiveAnnoucList, the same model that getLiveAnnoucList returns, but from
     * GetCourseListRequest instead of GetLiveAnnoucListRequest.
     */
    public rx.Observable<LiveAnnoucList> getMyInterestList(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getMyInterestList(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<VipMsg> getVipMng(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getVipMng(map))
                .map(new ResponseMap<>());
    }

    public rx.Observable<DirectoryList> getCatalog(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(map -> getService().getCatalog(map))
                .map(new ResponseMap<>());
    }

    /**
     * getCourseSeriesInfo, getCommentList and getRechargeInfo take their flatMap function from a
     * Func class created with this repository, then apply ResponseMap like the inline calls.
     */
    public rx.Observable<CourseDetail> getCourseSeriesInfo(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(GetCourseSeriesInfoFunc.create(this))
                .map(new ResponseMap<>());
    }

    public rx.Observable<XilieRelated> getCommentList(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(GetCommentListFunc.create(this))
                .map(new ResponseMap<>());
    }

    public rx.Observable<MyJifen> getRechargeInfo(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(GetRechargeInfoFunc.create(this))
                .map(new ResponseMap<>());
    }

    /**
     * buyCourse and signIn also use Func classes for the flatMap step, but, as Result calls, they
     * skip ResponseMap.
     */
    public rx.Observable<Result> buyCourse(GetCourseListRequest request) {
        return getParamObservable(request)
                .flatMap(BuyCourseFunc.create(this));
    }

    public rx.Observable<Result> signIn(GetContentListRequest request) {
        return getParamObservable(request)
                .flatMap(SignInFunc.create(this));
    }

    /**
     * Each static helper takes the repository as a parameter and passes the map unchanged to the
     * service method of the same name, returning that Observable with its element type erased.
     * Being package-private, they can be called from classes in this package.
     */
    static Observable callBuyCourse(HttpRepository repository, Map map) {
        return repository.getService().buyCourse(map);
    }

    static Observable callGetCommentList(HttpRepository repository, Map map) {
        return repository.getService().getCommentList(map);
    }

    static Observable callGetCourseSeriesInfo(HttpRepository repository, Map map) {
        return repository.getService().getCourseSeriesInfo(map);
    }

    /**
     * Forwards to the message-list endpoint; the typed MessageList stream is produced by
     * getMessageList above.
     */
    static Observable callGetMessageList(HttpRepository repository, Map map) {
        return repository.getService().getMessageList(map);
    }

    static Observable callGetRechargeInfo(HttpRepository repository, Map map) {
        return repository.getService().getRechargeInfo(map);
    }

    static Observable callModifyPassword(HttpRepository repository, Map map) {
        return repository.getService().modifyPassword(map);
    }

    /**
     * Last helper: it forwards the map to the sign-in endpoint, whose public wrapper signIn
     * returns Result without ResponseMap.
     */
    static Observable callSignIn(HttpRepository repository, Map map) {
        return repository.getService().signIn(map);
    }
}
