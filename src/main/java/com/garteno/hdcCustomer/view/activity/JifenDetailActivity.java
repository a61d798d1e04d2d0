/*
 * Shows the user's balance, a two-column grid of recharge options and a weekly sign-in strip, and
 * lets the user sign in once a day or pay for a recharge through WeChat or Alipay. Every refresh
 * calls getRechargeInfo, and UseCaseSubscriber handles the reply: it fills the views and stores
 * the payAmount and objectId of the selected option. The pay button runs buyCoin, then
 * commitOrder, then getPayInfo, and finally payWX or payZFB, reading the shared payType field at
 * each step. The Alipay result comes back to the UI thread through mHandler. WeChat success is
 * picked up in onResume through the static Constant.isWxPaySuccess flag. Both success paths set
 * RESULT_OK and reload the data.
 */
package com.garteno.hdcCustomer.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.adapter.JifenAdapter;
import com.garteno.hdcCustomer.model.CommitOrder;
import com.garteno.hdcCustomer.model.MyJifen;
import com.garteno.hdcCustomer.model.PayInfo;
import com.garteno.hdcCustomer.model.PayResult;
import com.garteno.hdcCustomer.model.Result;
import com.garteno.hdcCustomer.model.request.CommitOrderRequest;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.model.request.GetPayInfoRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * The layout is set in createContentView and the views in initialize; every request goes through
 * getUseCaseExecutor from RestartApp.
 */
public class JifenDetailActivity extends RestartApp {
	@BindView(R.id.iv_title_back)
	ImageView iv_title_back;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.tv_czjl)
	TextView tvCzjl;
	@BindView(R.id.tv_myjifen)
	TextView tvMyjifen;
	@BindView(R.id.recycler_chongzhi_money)
	RecyclerView mRecyclerView;
	@BindView(R.id.btn_pay_jifen)
	Button btnPay;

	/**
	 * Its visible text also serves as the sign-in state: onViewClicked compares it with "已签到",
	 * which UseCaseSubscriber sets when today's reward is "0".
	 */
	@BindView(R.id.everyday_sign)
	TextView tvSign;
	/**
	 * Holds "+N" for today's reward, written by UseCaseSubscriber and animated after a successful
	 * sign-in.
	 */
	@BindView(R.id.animation_jifen)
	TextView tvAnimationJifen;
	@BindView(R.id.tv_days)
	TextView tvSignDays;

	/**
	 * These two layouts work as a radio pair through their selected state; each click selects one
	 * and clears the other, and initialize preselects WeChat.
	 */
	@BindView(R.id.rl_pay_weixin)
	RelativeLayout rlPayWX;
	@BindView(R.id.rl_pay_zhifubao)
	RelativeLayout rlPayZFB;

	/**
	 * The seven date and reward text pairs map, in order, to indices 0 to 6 of the date list.
	 */
	@BindView(R.id.tv_day_one)
	TextView tv_day_one;
	@BindView(R.id.tv_day_one_jifen)
	TextView tv_day_one_jifen;
	@BindView(R.id.tv_day_two)
	TextView tv_day_two;
	@BindView(R.id.tv_day_two_jifen)
	TextView tv_day_two_jifen;
	@BindView(R.id.tv_day_three)
	TextView tv_day_three;
	@BindView(R.id.tv_day_three_jifen)
	TextView tv_day_three_jifen;
	@BindView(R.id.tv_day_four)
	TextView tv_day_four;
	@BindView(R.id.tv_day_four_jifen)
	TextView tv_day_four_jifen;
	@BindView(R.id.tv_day_five)
	TextView tv_day_five;
	@BindView(R.id.tv_day_five_jifen)
	TextView tv_day_five_jifen;
	@BindView(R.id.tv_day_six)
	TextView tv_day_six;
	@BindView(R.id.tv_day_six_jifen)
	TextView tv_day_six_jifen;
	@BindView(R.id.tv_day_seven)
	TextView tv_day_seven;
	@BindView(R.id.tv_day_seven_jifen)
	TextView tv_day_seven_jifen;

	/**
	 * Only the first four day slots have unsigned and signed layouts, and the streak count
	 * switches between them.
	 */
	@BindView(R.id.rl_day_one_unsign)
	RelativeLayout rl_day_one_unsign;
	@BindView(R.id.rl_day_one_signed)
	RelativeLayout rl_day_one_signed;
	@BindView(R.id.rl_day_two_unsign)
	RelativeLayout rl_day_two_unsign;
	@BindView(R.id.rl_day_two_signed)
	RelativeLayout rl_day_two_signed;
	@BindView(R.id.rl_day_three_unsign)
	RelativeLayout rl_day_three_unsign;
	@BindView(R.id.rl_day_three_signed)
	RelativeLayout rl_day_three_signed;
	@BindView(R.id.rl_day_four_unsign)
	RelativeLayout rl_day_four_unsign;
	@BindView(R.id.rl_day_four_signed)
	RelativeLayout rl_day_four_signed;

	/**
	 * Built once in initialize and replayed on each successful sign-in.
	 */
	private AnimationSet animationSet;
	/**
	 * Sent as the order type by buyCoin; nothing in this class changes it.
	 */
	private String type = "5";

	/**
	 * Set on each pay click and read again asynchronously in the commitOrder and getPayInfo
	 * callbacks, so the value at response time chooses both paymentType and the SDK that is
	 * launched.
	 */
	private String payType;// 支付方式 0微信支付 1支付宝支付
	/**
	 * Filled from the selected recharge entry by UseCaseSubscriber, and reset to entry 0 on every
	 * reload; it stays null until the first reply arrives.
	 */
	private String payAmount;
	private String objectId;
	/**
	 * Message code that the Alipay thread posts to mHandler with the raw result string.
	 */
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * Created during construction, so it handles messages on the main thread; the Alipay result
	 * arrives from a worker thread, while the toasts and setResult below need the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					// The return value of getResult() is ignored; only resultStatus chooses the
					// branch.
					PayResult payResult = new PayResult((String) msg.obj);
					payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(JifenDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						// After marking success, the balance and options are reloaded so the new
						// balance shows.
						setResult(RESULT_OK);

						// 获取支付金币信息
						GetContentListRequest request = new GetContentListRequest();
						request.userId = Constant.userId;
						getUseCaseExecutor().setObservable(HttpRepository.getInstance().getRechargeInfo(request))
								.execute(new UseCaseSubscriber());

					} else {
						// “8000”代表支付结果还在等待确认
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(JifenDetailActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
						} else {
							// 其他值判断为支付失败
							Toast.makeText(JifenDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}
				default:
					break;
			}
		}
	};

	@Override
	protected void createContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_jifendetail);
	}

	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		tv_title.setText("我的学分");

		// Because of this default, payType becomes "0" unless the user taps the Alipay row.
		rlPayWX.setSelected(true);

		// The floating "+N" rises 60 px while fading out over 700 ms. fillAfter on the set keeps
		// it hidden once the animation ends.
		int tvLeft = tvAnimationJifen.getLeft();
		int tvTop = tvAnimationJifen.getTop();
		TranslateAnimation translateAnimation = new TranslateAnimation(tvLeft,
				tvLeft,
				tvTop, tvTop - 60);
		translateAnimation.setDuration(700);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(700);
		alphaAnimation.setFillAfter(true);
		// false lets each child animation keep its own interpolator instead of sharing the set's.
		animationSet = new AnimationSet(false);
		animationSet.setFillAfter(true);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);

		// Initial load of the balance, recharge options, streak and weekly sign-in data.
		GetContentListRequest request = new GetContentListRequest();
		request.userId = Constant.userId;
		getUseCaseExecutor().setObservable(HttpRepository.getInstance().getRechargeInfo(request))
				.execute(new UseCaseSubscriber());
	}

	/**
	 * A single handler serves six views and dispatches on the view id.
	 */
	@OnClick({R.id.iv_title_back, R.id.tv_czjl, R.id.everyday_sign, R.id.rl_pay_weixin, R.id.rl_pay_zhifubao, R.id.btn_pay_jifen})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_title_back:
				finish();
				break;
			case R.id.tv_czjl:
				startActivity(new Intent(this, MySettlementActivity.class));
				break;
			case R.id.everyday_sign:
				// The guard reads the label text; when the label shows signed, no request is sent.
				if ("已签到".equals(tvSign.getText().toString())) {
					showMessage("明天再来吧");
				} else {
					GetContentListRequest request = new GetContentListRequest();
					request.userId = Constant.userId;
					getUseCaseExecutor().setObservable(HttpRepository.getInstance().signIn(request))
							.execute(new DefaultSubscriber<Result>() {
								@Override
								public void onNext(Result response) {
									super.onNext(response);
									// Only status "1" counts as success; any other reply leaves
									// the screen unchanged.
									if (response != null && "1".equals(response.getStatus())) {
										// Plays the "+N" text that the last UseCaseSubscriber pass
										// wrote, then reloads so the label switches to signed and
										// the balance updates.
										tvAnimationJifen.startAnimation(animationSet);
										GetContentListRequest request = new GetContentListRequest();
										request.userId = Constant.userId;
										getUseCaseExecutor().setObservable(HttpRepository.getInstance().getRechargeInfo(request))
												.execute(new UseCaseSubscriber());
									}
								}

								@Override
								public void onCompleted() {
									super.onCompleted();
								}

								@Override
								public void onError(Throwable e) {
									super.onError(e);
								}
							});
				}
				break;
			case R.id.rl_pay_weixin:
				rlPayWX.setSelected(true);
				rlPayZFB.setSelected(false);
				break;
			case R.id.rl_pay_zhifubao:
				rlPayZFB.setSelected(true);
				rlPayWX.setSelected(false);
				break;
			case R.id.btn_pay_jifen:
				// payType follows whichever payment row is currently selected.
				if (rlPayWX.isSelected()) {
					payType = "0";
				} else {
					payType = "1";
				}
				buyCoin();
				break;
			default:
				break;
		}
	}

	private void buyCoin() {
		// The order is built from the current grid selection: objectId, payAmount, the fixed type,
		// operateType "0" and an empty vipMonths.
		CommitOrderRequest request = new CommitOrderRequest();
		request.userId = Constant.userId;
		request.objectId = objectId;
		request.type = type;
		request.payAmount = payAmount;
		request.payType = payType;
		request.operateType = "0";
		request.vipMonths = "";
		commitOrder(request);
	}
	//提交订单，成功后获取支付信息
	private void commitOrder(CommitOrderRequest request) {
		getUseCaseExecutor().setObservable(HttpRepository.getInstance().commitOrder(request))
				.execute(new DefaultSubscriber<CommitOrder>() {
					@Override
					public void onNext(CommitOrder response) {
						super.onNext(response);
						// A null response ends the chain without any message; otherwise the
						// returned orderId is passed into the pay-info request along with the
						// current payType.
						if (response != null) {
							String orderId = response.getOrderId();
							GetPayInfoRequest request = new GetPayInfoRequest();
							request.userId = Constant.userId;
							request.orderId = orderId;
							request.paymentType = payType;
							request.operateType = "0";
							getPayInfo(request);
						}
					}

					@Override
					public void onCompleted() {
						super.onCompleted();
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}
				});
	}

	private void getPayInfo(GetPayInfoRequest request) {
		getUseCaseExecutor().setObservable(HttpRepository.getInstance().getPayInfo(request))
				.execute(new DefaultSubscriber<PayInfo>() {

					@Override
					public void onNext(PayInfo item) {
						super.onNext(item);
						if (item != null) {
							// "0" launches WeChat; any other value launches Alipay.
							if ("0".equals(payType)) {
								payWX(item);
							} else {
								payZFB(item);
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}
				});
	}

	private void payWX(PayInfo item) {
		// The API object and the request both use the appid that the server returned.
		IWXAPI api = WXAPIFactory.createWXAPI(this, item.getAppid());

		final PayReq req = new PayReq();
		req.appId = item.getAppid();
		req.nonceStr = item.getNoncestr();
		// packageValue is a fixed literal; every other field is copied from the server's PayInfo.
		req.packageValue = "Sign=WXPay";
		req.partnerId = item.getPartnerid();
		req.prepayId = item.getPrepayid();
		req.sign = item.getSign();
		req.timeStamp = item.getTimestamp();

		if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < 570425345) {
			Toast.makeText(this, "您还未安装微信,请先安装", Toast.LENGTH_SHORT).show();
		}

		api.registerApp(item.getAppid());
		// The result does not come back here; onResume checks Constant.isWxPaySuccess, which this
		// class only reads and clears.
		api.sendReq(req);
	}

	//调用支付宝支付
	private void payZFB(final PayInfo item) {
		// PayTask.pay blocks until the Alipay flow returns, so it runs on a new thread and posts
		// the result string to mHandler with SDK_PAY_FLAG.
		final Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(JifenDetailActivity.this);
				String result = alipay.pay(item.getPaySign(), true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared right away, so a later resume does not repeat setResult and the
		// reload.
		if (Constant.isWxPaySuccess) {
			setResult(RESULT_OK);
			Constant.isWxPaySuccess = false;

			// 获取支付金币信息
			GetContentListRequest request = new GetContentListRequest();
			request.userId = Constant.userId;
			getUseCaseExecutor().setObservable(HttpRepository.getInstance().getRechargeInfo(request))
					.execute(new UseCaseSubscriber());
		}
	}

	/**
	 * The only consumer of getRechargeInfo replies; each pass rebuilds the grid and rewrites the
	 * sign-in strip from the reply.
	 */
	private class UseCaseSubscriber extends DefaultSubscriber<MyJifen> {
		@Override
		public void onNext(MyJifen myJifen) {
			super.onNext(myJifen);
			if (myJifen != null) {
				if (myJifen.getMyCoin() != null) {
					tvMyjifen.setText(myJifen.getMyCoin().getCoin());
				}
				if (myJifen.getRechargeList() != null && myJifen.getRechargeList().size() > 0) {
					final List<MyJifen.RechargeInfo> listRechargeInfo = myJifen.getRechargeList();
					// A new two-column layout manager and adapter are created on every reply, so
					// the selection returns to the first entry after each reload.
					mRecyclerView.setHasFixedSize(true);
					mRecyclerView.setLayoutManager(new GridLayoutManager(JifenDetailActivity.this, 2));
					mRecyclerView.setNestedScrollingEnabled(false);
					final JifenAdapter adapter = new JifenAdapter(JifenDetailActivity.this, myJifen.getRechargeList());
					mRecyclerView.setAdapter(adapter);
					adapter.setSelection(0);
					// The label keeps the amount text up to the first ".": "30.00" becomes "30",
					// which gives "立即充值30元".
					btnPay.setText("立即充值" + listRechargeInfo.get(0).getPayAmount().substring(0,
							listRechargeInfo.get(0).getPayAmount().indexOf(".")) + "元");
					payAmount = listRechargeInfo.get(0).getPayAmount();
					objectId = listRechargeInfo.get(0).getRechargeId();

					adapter.setOnItemClickListener(new JifenAdapter.OnItemClickListener() {
						@Override
						public void onItemClick(View view, int position) {
							// A tap moves the highlight and replaces payAmount and objectId, which
							// buyCoin reads.
							adapter.setSelection(position);
							btnPay.setText("立即充值" + listRechargeInfo.get(position).getPayAmount().substring(0,
									listRechargeInfo.get(position).getPayAmount().indexOf(".")) + "元");
							payAmount = listRechargeInfo.get(position).getPayAmount();
							objectId = listRechargeInfo.get(position).getRechargeId();
						}
					});
				}

				// 连续签到天数；
				if (myJifen.getMyContDay() != null && myJifen.getMyContDay().getContinuityDay() != null) {
					// Shown as the raw streak string followed by "天".
					tvSignDays.setText(myJifen.getMyContDay().getContinuityDay() + "天");
				}

				// 每周签到情况；
				if (myJifen.getDateInfoList() != null && myJifen.getDateInfoList().size() > 0) {
					// Indices 0 to 6 are read directly, so the reply is used as a list of seven
					// days.
					List<MyJifen.DateInfo> listDateInfo = myJifen.getDateInfoList();
					tv_day_one.setText(listDateInfo.get(0).getDate());
					tv_day_two.setText(listDateInfo.get(1).getDate());
					tv_day_three.setText(listDateInfo.get(2).getDate());
					tv_day_four.setText(listDateInfo.get(3).getDate());
					tv_day_five.setText(listDateInfo.get(4).getDate());
					tv_day_six.setText(listDateInfo.get(5).getDate());
					tv_day_seven.setText(listDateInfo.get(6).getDate());

					// Finds the entry dated "今日". A reward of "0" there means today is already
					// signed, so the label shows the signed style; otherwise, for example with
					// "5", the animation text becomes "+5" and the label invites signing.
					for (int i = 0; i < listDateInfo.size(); i++) {
						if ("今日".equals(listDateInfo.get(i).getDate())) {
							// Debug logs of today's index and reward.
							Log.d("aaaaaa", i + "位置");
							Log.d("aaaaaa", listDateInfo.get(i).getCoinValue() + "积分");

							if ("0".equals(listDateInfo.get(i).getCoinValue())) {
								tvSign.setText("已签到");
								tvSign.setTextColor(Color.BLACK);
								tvSign.setBackgroundResource(R.drawable.signed);
							} else {
								tvAnimationJifen.setText("+" + listDateInfo.get(i).getCoinValue());
								tvSign.setText("签到");
								tvSign.setTextColor(Color.WHITE);
								tvSign.setBackgroundResource(R.drawable.sign);
							}
						}
					}

					// The streak count decides how many leading day slots show as signed: "0"
					// marks none, "1" to "3" mark that many, and anything else marks the first
					// three. Slots not yet marked show their reward from the matching list index.
					// A reply without the streak object counts as "0".
					if (myJifen.getMyContDay() == null || "0".equals(myJifen.getMyContDay().getContinuityDay())) {
						tv_day_one_jifen.setText("+" + listDateInfo.get(0).getCoinValue());
						tv_day_two_jifen.setText("+" + listDateInfo.get(1).getCoinValue());
						tv_day_three_jifen.setText("+" + listDateInfo.get(2).getCoinValue());
						tv_day_four_jifen.setText("+" + listDateInfo.get(3).getCoinValue());

					} else if ("1".equals(myJifen.getMyContDay().getContinuityDay())) {
						// A streak of "1" swaps slot one to its signed layout; slots two to four
						// show rewards from indices 1 to 3.
						rl_day_one_unsign.setVisibility(View.GONE);
						rl_day_one_signed.setVisibility(View.VISIBLE);
						tv_day_two_jifen.setText("+" + listDateInfo.get(1).getCoinValue());
						tv_day_three_jifen.setText("+" + listDateInfo.get(2).getCoinValue());
						tv_day_four_jifen.setText("+" + listDateInfo.get(3).getCoinValue());

					} else if ("2".equals(myJifen.getMyContDay().getContinuityDay())) {
						rl_day_one_unsign.setVisibility(View.GONE);
						rl_day_one_signed.setVisibility(View.VISIBLE);
						rl_day_two_unsign.setVisibility(View.GONE);
						rl_day_two_signed.setVisibility(View.VISIBLE);
						tv_day_three_jifen.setText("+" + listDateInfo.get(2).getCoinValue());
						tv_day_four_jifen.setText("+" + listDateInfo.get(3).getCoinValue());

					} else if ("3".equals(myJifen.getMyContDay().getContinuityDay())) {
						rl_day_one_unsign.setVisibility(View.GONE);
						rl_day_one_signed.setVisibility(View.VISIBLE);
						rl_day_two_unsign.setVisibility(View.GONE);
						rl_day_two_signed.setVisibility(View.VISIBLE);
						rl_day_three_unsign.setVisibility(View.GONE);
						rl_day_three_signed.setVisibility(View.VISIBLE);
						tv_day_four_jifen.setText("+" + listDateInfo.get(3).getCoinValue());
					} else {
						// With a streak of four or more, slots one to three show as signed. Slot
						// four depends on today: a reward of "0" marks it signed; otherwise it
						// shows today's reward instead of index 3's. For example, streak "5" with
						// today at index 4 worth "10" gives "+10".
						rl_day_one_unsign.setVisibility(View.GONE);
						rl_day_one_signed.setVisibility(View.VISIBLE);
						rl_day_two_unsign.setVisibility(View.GONE);
						rl_day_two_signed.setVisibility(View.VISIBLE);
						rl_day_three_unsign.setVisibility(View.GONE);
						rl_day_three_signed.setVisibility(View.VISIBLE);

						for (int i = 0; i < listDateInfo.size(); i++) {
							if ("今日".equals(listDateInfo.get(i).getDate())) {
								if ("0".equals(listDateInfo.get(i).getCoinValue())) {
									rl_day_four_unsign.setVisibility(View.GONE);
									rl_day_four_signed.setVisibility(View.VISIBLE);
								} else {
									tv_day_four_jifen.setText("+" + listDateInfo.get(i).getCoinValue());
								}
							}
						}
					}

					// Slots five to seven always show the rewards at indices 4 to 6, whatever the
					// streak.
					tv_day_five_jifen.setText("+" + listDateInfo.get(4).getCoinValue());
					tv_day_six_jifen.setText("+" + listDateInfo.get(5).getCoinValue());
					tv_day_seven_jifen.setText("+" + listDateInfo.get(6).getCoinValue());
				}
			}
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
		}

		@Override
		public void onCompleted() {
			super.onCompleted();
		}
	}
}
