/*
 * Runs a two-step phone registration screen. Step one takes the phone number and agreement
 * consent, asks the server whether that number may register, and sends a text or voice code. Step
 * two takes the code and a password and submits the registration. A successful registration starts
 * a chain of requests: fetch the account record, query a switch flag, log in with the typed
 * password, then either open a service-type screen or fetch the current game and broadcast login
 * events. The field layoutType (1 or 2) picks the visible panel, the button's action and its
 * enable rule, while check and SmsStyle carry consent and the code channel between callbacks.
 */
package io.dcloud.H514D19D6.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.user.security.ForgetPsActivity;
import io.dcloud.H514D19D6.entity.KeyBean;
import io.dcloud.H514D19D6.entity.UserAccountMes;
import io.dcloud.H514D19D6.entity.UserBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.AgreementDialog;
import io.dcloud.H514D19D6.view.dialog.FragmentImgDialog;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.wight.MyTextView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout is injected through the xUtils annotation. The activity is the TextWatcher for all
 * three inputs and receives the code-channel choice through click().
 */
@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener
{
	@ViewInject(R.id.tv_title)
	TextView title;
	@ViewInject(R.id.iv_delete)
	ImageView iv_delete;
	@ViewInject(R.id.et_account)
	EditText et_account;
	@ViewInject(R.id.et_ems)
	EditText et_ems;
	@ViewInject(R.id.et_login_ps)
	EditText et_login_ps;
	@ViewInject(R.id.tv_get_ems)
	TextView tv_get_ems;
	@ViewInject(R.id.tv_next)
	TextView tv_next;
	@ViewInject(R.id.iv_check)
	ImageView iv_check;
	@ViewInject(R.id.ll_xieyi)
	LinearLayout rl_xieyi;
	@ViewInject(R.id.iv_eye)
	ImageView iv_eye;
	@ViewInject(R.id.tv_xieyi)
	MyTextView txt_xieyi;
	@ViewInject(R.id.tv_voice_ems)
	TextView tv_voice_ems;
	@ViewInject(R.id.ll_reg)
	LinearLayout ll_reg;
	@ViewInject(R.id.ll_ps)
	LinearLayout ll_ps;
	String flag = "";
	/**
	 * Mirrors the agreement checkbox and is persisted under "RegistAgreen". Step one will not
	 * start the phone check while this is false.
	 */
	boolean check = false;

	@Override
	protected void initView(Bundle savedInstanceState)
	{
		// Registration here is matched by the unregister in onDestroy.
		EventBus.getDefault().register(this);
		title.setText("注册");
		// Any edit in any of the three fields calls onTextChanged, which recomputes the button
		// state and the delete icon.
		et_account.addTextChangedListener(this);
		et_ems.addTextChangedListener(this);
		et_login_ps.addTextChangedListener(this);
		flag = getIntent().getStringExtra("flag");
		// When the password field gains focus, the cursor moves to the end of the text already
		// typed.
		et_login_ps.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus){
					et_login_ps.requestFocus();
					et_login_ps.setSelection( et_login_ps.getText().toString().length());
				}
			}
		});
		new Util().showKeyBoard(this, et_account);
		ArrayList<KeyBean> list = new ArrayList<>();
		list.add(new KeyBean("《用户协议》",""));
		list.add(new KeyBean("《隐私政策》",""));
		// The two bracketed titles in the sentence become tappable. OnClick matches the tapped
		// key's content against each title and opens the matching web page.
		txt_xieyi.insertData("已阅读并同意《用户协议》和《隐私政策》","",list,new MyTextView.OnClick()
		{
			@Override
			public void OnClick(int index, KeyBean key) {
				if(key.getContent().equals("《用户协议》")){
					startActivity(new Intent(RegisterActivity.this,BaseWebActivity.class).putExtra("bean",new WebBean("用户协议","https://m.service.example/page/agreement.html?type=3&AppID=android")));
				}else  if (key.getContent().equals("《隐私政策》")){
					startActivity(new Intent(RegisterActivity.this,BaseWebActivity.class).putExtra("bean",new WebBean("隐私政策","https://m.service.example/page/privacyPolicy.html?type=3&AppID=android")));
				}
			}
		});
		// The button starts disabled and is enabled only once JudgeBtnLoginState sees account
		// text.
		tv_next.setEnabled(false);
		// Restores the stored consent and writes it straight back through checkXieyi, so a
		// previous acceptance ticks the box on every visit.
		checkXieyi ( check = SPHelper.getFixedBoolean(this,"RegistAgreen",false));
	}

	/**
	 * Shown when confirm is pressed without consent. Accepting sets and persists consent, then
	 * continues directly into the phone check so the user need not tap confirm again.
	 */
	private void showAgreenDialog() {
		AgreementDialog dialog = new AgreementDialog();
		dialog.show(getSupportFragmentManager(),"");
		dialog.setFinishListener(agreen -> {
			check = true;
			checkXieyi(true);
			DataValid(et_account.getText().toString());
		});
	}

	@Override
	protected void setListener()
	{
		tv_get_ems.setOnClickListener(multiClickListener);
		tv_next.setOnClickListener(new OnMultiClickListener(1500)
		{
			@Override
			public void onMultiClick(View v)
			{
				// In step one, consent is required before the phone check. In step two,
				// registration is sent with the code, the password, the stored Instructions value
				// as affid and the stored IsRecode flag.
				if (layoutType == 1)
				{
					if(!check) {
						showAgreenDialog();
						return;
					}
					DataValid(et_account.getText().toString());
				} else
				{
					//注册
					String Instructions = SPHelper.getFixedString(RegisterActivity.this, "Instructions", "");
					int IsRecode = SPHelper.getFixedInt(RegisterActivity.this, "IsRecode", 0);
					LogUtil.e("IsRecode:" + IsRecode);
					// Pay password, question, answer and QQ are sent as empty strings.
					UserRegister(et_account.getText().toString(), et_login_ps.getText().toString(), et_ems.getText().toString(), "", "", "", "", Instructions, IsRecode);
				}
			}
		});
	}

	/**
	 * The code button opens a choice dialog built from the ems_choose array. The selection comes
	 * back through click(), which sets SmsStyle and requests the code.
	 */
	private final OnMultiClickListener multiClickListener = new OnMultiClickListener(700)
	{
		@Override
		public void onMultiClick(View v)
		{
			FragmentImgDialog.create(1,getResources().getStringArray(R.array.ems_choose)).setmChooseListener(RegisterActivity.this).show(getSupportFragmentManager(),"pics");
		}
	};

	@Override
	protected void processLogic(Bundle savedInstanceState)
	{
	}

	/**
	 * Updates the field and the icon, and persists the value on every call, so each toggle is
	 * remembered.
	 */
	private void checkXieyi(boolean b)
	{
		check = b;
		iv_check.setImageResource(b ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
		SPHelper.putFixedBoolean(this,"RegistAgreen",check);
	}

	//倒计时
	private CountDownTimer countDownTimer;

	/**
	 * Disables the view and shows a countdown for time seconds. The remaining milliseconds are
	 * shown as whole seconds by integer division: 45500 ms left shows "45s". The earlier timer is
	 * cancelled first, so two countdowns never write to the same view.
	 */
	public void timer(int time, final TextView view,int SmsStyle)
	{

		view.setEnabled(false);
		view.setBackgroundResource(R.drawable.btn_cricle_gray);
		view.setTextColor(ContextCompat.getColor(this, R.color.white));
		if (countDownTimer != null)
			countDownTimer.cancel();
		countDownTimer = new CountDownTimer(time * 1000, 1000)
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
				long CountDown = millisUntilFinished / 1000;
				view.setText("重新获取(" + CountDown + "s)");
			}

			@Override
			public void onFinish()
			{
				view.setText("重新获取");
				view.setEnabled(true);
				view.setBackgroundResource(R.drawable.btn_rectangle_gray);
				view.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.text_color_content));
			}
		};
		countDownTimer.start();
	}

	/**
	 * The xUtils event binding sends these four view ids to this one handler.
	 */
	@Event(value =
			{
					R.id.iv_delete,
					R.id.ll_check,
					R.id.ll_click_eye,
					R.id.ll_left,
			})
	private void LoginOnlick(View view)
	{
		switch (view.getId())
		{
			case R.id.iv_delete:
				//清空输入框
				et_account.setText("");
				break;
			case R.id.ll_check:
				checkXieyi(!check);
				break;
			case R.id.ll_click_eye:
				//点击眼睛
				showPs(!showEye);
				break;
			case R.id.ll_left:
				//返回键
				if (layoutType == 2)
				{
					layoutType = 1;
					changeLayout(1);
				}else onBackPressed();
				break;
		}
	}

	/**
	 * 1 is the phone and consent step; 2 is the code and password step.
	 */
	private int layoutType = 1;//界面标志
	/**
	 * Swaps the two panels with appear and disappear animations and shows the agreement row only
	 * in step one. It then recomputes the button, because each step has a different enable rule.
	 */
	public void changeLayout(int type)
	{
		layoutType = type;
		ll_ps.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
		ll_reg.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
		ll_ps.setAnimation(type == 2 ? AnimationUtil.appearAnimationSet() : AnimationUtil.disappearAnimationSet());
		ll_reg.setAnimation(type == 1 ? AnimationUtil.appearAnimationSet() : AnimationUtil.disappearAnimationSet());
		rl_xieyi.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
		JudgeBtnLoginState();
	}

	/**
	 * The delete icon's parent is hidden while the account is empty. Step one enables the button
	 * for any account text. Step two needs a non-empty code and a password of at least 5
	 * characters: code "1234" with password "abcd" stays gray and disabled, while "abcde" turns
	 * blue and enables it.
	 */
	private void JudgeBtnLoginState()
	{
		int acLen = et_account.getText().length();
		int emsLen =  et_ems.getText().length();
		int psLen = et_login_ps.getText().length();
		((View) iv_delete.getParent()).setVisibility(acLen == 0 ? View.GONE : View.VISIBLE);
		if (layoutType == 1)
		{
			tv_next.setText("确认");
			tv_next.setBackgroundResource(acLen == 0 ? R.drawable.btn_cricle_gray : R.drawable.btn_cricle_blue);
			tv_next.setEnabled( acLen == 0 ? false : true);
		} else
		{
			tv_next.setText("注册");
			tv_next.setBackgroundResource(psLen == 0 || emsLen == 0 ||psLen < 5 ? R.drawable.btn_cricle_gray : R.drawable.btn_cricle_blue);
			tv_next.setEnabled(psLen == 0||emsLen == 0 || psLen < 5 ?false : true);
		}
	}

	private boolean showEye = false;

	private void showPs(boolean show)
	{
		showEye = show;
		// HideReturnsTransformationMethod shows the password as plain text, and
		// PasswordTransformationMethod masks it.
		et_login_ps.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
		iv_eye.setImageResource(show ? R.mipmap.icon_open_eye : R.mipmap.icon_close_eye);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		JudgeBtnLoginState();
	}

	@Override
	public void afterTextChanged(Editable s)
	{

	}

	/**
	 * Shows the loading dialog and asks the server about the number. A Result of 1 moves on to
	 * sendsms with the loading dialog still open. A Result of -2 toasts that the number range is
	 * unsupported. Any other value opens a dialog offering password recovery. If Result is
	 * missing, loading closes and nothing else happens.
	 */
	private void DataValid(String phone)
	{
		Util.showDialog(getSupportFragmentManager());

		Http.DataValid(phone, new Callback.CommonCallback<String>()
		{
			// onSuccess and onError store into result and hasError, and onFinished reads them
			// after either callback to decide whether to parse.
			public String result;
			public boolean hasError = false;

			@Override
			public void onSuccess(String result)
			{
				if (result != null)
				{
					this.result = result;
					LogUtil.e(TAG +"\t"+ this.result);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{
				// Setting hasError makes onFinished skip parsing. Exception types other than the
				// two below close the loading dialog without a toast.
				hasError = true;
				Util.dismissLoading();
				if (ex instanceof HttpException)
				{ // 网络错误
					ToastUtils.showShort("网络异常，请检查后重试");
				} else if (ex instanceof SocketTimeoutException)
				{ // 网络超时
					ToastUtils.showShort("网络请求超时，请检查后重试");
				}
			}

			@Override
			public void onCancelled(CancelledException cex)
			{

			}

			@Override
			public void onFinished()
			{
				if (!hasError && result != null)
				{
					Util.dismissLoading();
					try
					{
						JSONObject object = new JSONObject(result);
						if (!object.isNull("Result"))
						{
							Util.dismissLoading();
							if (object.getInt("Result") == 1)
							{
								sendsms(phone);
							} else if (object.getInt("Result") == -2){
								ToastUtils.showShort("此号段暂不支持注册");
							} else
							{
								new MyDialogHint<>().create(1, 1020, "该手机号码已被注册，点击找回密码！", "找回密码")
										.setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener()
										{
											@Override
											public void dialogconfirm(int confirmType, Object data)
											{
												// The recovery screen gets the typed phone and Type
												// 2.
												startActivity(new Intent(RegisterActivity.this, ForgetPsActivity.class).putExtra("phone", et_account.getText().toString()).putExtra("Type", 2));
											}

											@Override
											public void dialogCancel(int cancelType, Object data)
											{

											}
										})
										.show(RegisterActivity.this.getSupportFragmentManager(), MyDialogHint.class.getName());

							}
						}
					}
					catch (JSONException jsonE)
					{
						jsonE.printStackTrace();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 10 requests a text code. click() sets 11 for any other choice, and the success toast treats
	 * that as a voice call.
	 */
	private int SmsStyle = 10;
	/**
	 * 发送验证码
	 */
	private void sendsms(String phone)
	{
		// Binding to DESTROY stops delivery after the activity ends. The request runs on the io
		// scheduler and results arrive on the main thread.
		Observable.getInstance().SendEms(null,true, phone, 17, SmsStyle, "0").compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>()
		{
			@Override
			public void onSubscribe(Disposable d)
			{

			}

			@Override
			public void onNext(String result)
			{
				// A "-1" reply reopens the channel choice dialog with -1 as its first argument,
				// and skips the step change and the timer.
				if (result.equals("-1")){
					FragmentImgDialog.create(-1,getResources().getStringArray(R.array.ems_choose)).setmChooseListener(RegisterActivity.this).show(getSupportFragmentManager(),"pics");
					return;
				}
				// Only the first successful send moves to step two and opens the keyboard on the
				// code field. A resend in step two only restarts the countdown.
				if (layoutType == 1)
				{
					ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
					changeLayout(2);
					new Util().showKeyBoard(RegisterActivity.this, et_ems);
				}
				// A 60-second lock on the code button: 60000 ms in 1000 ms ticks.
				timer(60, tv_get_ems,SmsStyle);
			}

			@Override
			public void onError(Throwable e)
			{
				if (e instanceof HttpException)
				{ // 网络错误
					ToastUtils.showShort("网络异常，请检查后重试");
				} else if (e instanceof SocketTimeoutException)
				{ // 网络超时
					ToastUtils.showShort("网络请求超时，请检查后重试");
				}
				Util.dismissLoading();
			}

			@Override
			public void onComplete()
			{

				Util.dismissLoading();
			}
		});
	}

	/**
	 * 注册接口
	 */
	private void UserRegister(String Mobile, String Pass, String VerifyStr, String PayPassword, String Question, String Answer, String QQ, String affid, int IsRecode)
	{
		// On Result 1 the loading dialog stays open and the chain continues to getLoginId. Any
		// other Result closes loading and toasts the server's Err text.
		Util.showDialog(getSupportFragmentManager());

		Http.UserRegister(Mobile, Pass, VerifyStr, PayPassword, Question, Answer, QQ, affid ,IsRecode,
				new Callback.CommonCallback<String>()
		{
			public String result;
			public boolean hasError = false;

			@Override
			public void onSuccess(String result)
			{
				if (result != null)
				{
					this.result = result;
					LogUtil.e(TAG +"\t"+ this.result);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{
				hasError = true;
				Util.dismissLoading();
				if (ex instanceof HttpException)
				{ // 网络错误
					ToastUtils.showShort("网络异常，请检查后重试");
				} else if (ex instanceof SocketTimeoutException)
				{ // 网络超时
					ToastUtils.showShort("网络请求超时，请检查后重试");
				}
			}

			@Override
			public void onCancelled(CancelledException cex)
			{

			}

			@Override
			public void onFinished()
			{
				if (!hasError && result != null)
				{
					try
					{
						JSONObject object = new JSONObject(result);
						if (!object.isNull("Result"))
						{
							if (object.getInt("Result") == 1)
							{
								// The account record is looked up by the phone number as typed.
								getLoginId(et_account.getText().toString());
							} else
							{
								Util.dismissLoading();
								ToastUtils.showShort(object.getString("Err"));
							}
						}
					}
					catch (JSONException jsonE)
					{
						jsonE.printStackTrace();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		});

	}
	/**
	 * Set true only when the switch reply has ReturnCode 1 and the string Result "true". Login
	 * reads it to choose where to go after signing in.
	 */
	private boolean StartSwitch = false;
	/**
	 * The switch query only picks the post-login destination. A parsed reply and a network error
	 * both go on to Login with the record's login ID and the typed password.
	 */
	private void StartSwitch(UserAccountMes mUerAccoutMes)
	{
		Http.StartSwitch(mUerAccoutMes.getUserID()+"", new Callback.CommonCallback<String>()
		{
			public String result;
			public boolean hasError = false;

			@Override
			public void onSuccess(String result)
			{
				if (result != null)
				{
					this.result = result;
					LogUtil.e(TAG + this.result);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{
				hasError = true;
				Util.dismissLoading();
				if (ex instanceof HttpException)
				{ // 网络错误
					ToastUtils.showShort("网络异常，请检查后重试");
				} else if (ex instanceof SocketTimeoutException)
				{ // 网络超时
					ToastUtils.showShort("网络请求超时，请检查后重试");
				}
				// After a network error the flag keeps its current value and login still goes
				// ahead.
				Login(mUerAccoutMes.getLoginID()+"", et_login_ps.getText().toString());
			}

			@Override
			public void onCancelled(CancelledException cex)
			{

			}

			@Override
			public void onFinished()
			{
				if (!hasError && result != null)
				{
					try
					{
						JSONObject object = new JSONObject(result);
						if (!object.isNull("ReturnCode"))
						{
							if (object.getInt("ReturnCode") == 1 && object.getString("Result").equals("true"))
							{
								StartSwitch = true;
							}
						}
						Login(mUerAccoutMes.getLoginID()+"", et_login_ps.getText().toString());
					}
					catch (JSONException jsonE)
					{
						jsonE.printStackTrace();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 获取登陆ID
	 */
	private void getLoginId(String id)
	{
		// The raw reply is saved as the account record, then parsed into UserAccountMes and handed
		// to StartSwitch, which needs its user ID and login ID.
		Http.GetLoginID(id, new Callback.CommonCallback<String>()
		{
			public String result;
			public boolean hasError = false;

			@Override
			public void onSuccess(String result)
			{
				if (result != null)
				{
					this.result = result;
					LogUtil.e(TAG + this.result);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{
				hasError = true;
				Util.dismissLoading();
				if (ex instanceof HttpException)
				{ // 网络错误
					ToastUtils.showShort("网络异常，请检查后重试");
				} else if (ex instanceof SocketTimeoutException)
				{ // 网络超时
					ToastUtils.showShort("网络请求超时，请检查后重试");
				}
			}

			@Override
			public void onCancelled(CancelledException cex)
			{

			}

			@Override
			public void onFinished()
			{
				if (!hasError && result != null)
				{
					SPHelper.saveUserAccountMes(RegisterActivity.this, result);
					UserAccountMes mUerAccoutMes = GsonTools.changeGsonToBean(result, UserAccountMes.class);
					StartSwitch(mUerAccoutMes);
				}
			}
		});
	}

	/**
	 * 登录请求ID和密码
	 */
	private void Login(String id, String ps)
	{
		// onFinished closes the loading dialog first on every path. On Result "1" the user data
		// and its Warning text are stored. If the switch flag is set, the account is saved and
		// ServiceTypeActivity opens with LoginID and type 1, and this screen finishes; otherwise
		// EnterPage runs. On failure the Err text is toasted if present.
		Http.UserLogin(id, ps, "", new Callback.CommonCallback<String>()
		{
			public String result;
			public boolean hasError = false;

			@Override
			public void onSuccess(String result)
			{
				if (result != null)
				{
					this.result = result;
					LogUtil.e(TAG + this.result);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{
				hasError = true;
				Util.dismissLoading();
				if (ex instanceof HttpException)
				{ // 网络错误
					ToastUtils.showShort("网络异常，请检查后重试");
				} else if (ex instanceof SocketTimeoutException)
				{ // 网络超时
					ToastUtils.showShort("网络请求超时，请检查后重试");
				}
			}

			@Override
			public void onCancelled(CancelledException cex)
			{

			}

			@Override
			public void onFinished()
			{
				Util.dismissLoading();
				if (!hasError && result != null)
				{
					try
					{
						JSONObject object = new JSONObject(result);
						// Result is compared as the string "1", not as an integer.
						if (object.getString("Result").equals("1"))
						{
							UserBean mUserBean = GsonTools.changeGsonToBean(result, UserBean.class);
							SPHelper.putDefaultString(RegisterActivity.this,"Warning",mUserBean.getWarning());
							SPHelper.saveUserInfo(RegisterActivity.this, result);
							if(StartSwitch){
								SPHelper.putFixedString(MyApplication.getInstance(), "UserAcc", et_account.getText().toString().trim());
								startActivity(new Intent(RegisterActivity.this, ServiceTypeActivity.class).putExtra("LoginID",""+mUserBean.getUserID()).putExtra("type",1));
								finish();
							}else {
								EnterPage();
							}
						}else {
							if (!object.isNull("Err"))
							{
								ToastUtils.showShort(object.getString("Err"));
							}
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					} catch (Exception e)
					{
						e.printStackTrace();
					}

				}

			}
		});
	}
	/**
	 * Runs only after the game settings are stored. It marks ShowRule, saves the account, uploads
	 * the stored client id, and posts "IncompleteData", "LoginSucceed" and "finsh" on EventBus. It
	 * then records the analytics sign-in, toasts success, and leaves through onBackPressed.
	 */
	public void newNexActivity()
	{
		Util.dismissLoading();
		SPHelper.putFixedBoolean(MyApplication.getInstance(), "ShowRule", true);
		SPHelper.putFixedString(MyApplication.getInstance(), "UserAcc", et_account.getText().toString().trim());
		//设备号上传
		String clientID = SPHelper.getFixedString(MyApplication.getInstance(), "ClientIdUpdate", "");
		ClientIdUpdate(clientID);
		EventBus.getDefault().post(true, "IncompleteData");
		int GAME_TYPE = SPHelper.getDefaultInt(this, "GAME_TYPE", 1);
		// The stored GAME_TYPE is inverted: GAME_TYPE 1 posts 0, and GAME_TYPE 0 posts 1. A
		// missing value defaults to 1 and posts 0.
		EventBus.getDefault().post(GAME_TYPE == 0 ? 1 : 0, "LoginSucceed");
		EventBus.getDefault().post("", "finsh");
		MobclickAgent.onProfileSignIn(Util.getUid());
		ToastUtils.showShort("注册并登录成功");
		onBackPressed();

	}

	/**
	 * 获取并保存当前游戏
	 */
	private void EnterPage()
	{
		// On ReturnCode "1" this stores the game name, the id under both GAME_ID and
		// Release_GAME_ID, and isPublish as GAME_TYPE, then finishes login through newNexActivity.
		// Any other ReturnCode stops the flow, and onComplete closes the loading dialog.
		Observable.getInstance().EnterPage().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>()
		{
			@Override
			public void onSubscribe(Disposable d)
			{

			}

			@Override
			public void onNext(String result)
			{
				try
				{
					JSONObject object = new JSONObject(result);
					if (object.getString("ReturnCode").equals("1"))
					{
						JSONObject Result = object.getJSONObject("Result");
						int GameID = Result.getInt("gameId");
						int isPublish = Result.getInt("isPublish");
						String GameName = Result.getString("Game");
						SPHelper.putDefaultString(RegisterActivity.this, "GAME_NAME", GameName);
						SPHelper.putDefaultInt(RegisterActivity.this, "GAME_ID", GameID);
						SPHelper.putDefaultInt(RegisterActivity.this, "Release_GAME_ID", GameID);
						SPHelper.putDefaultInt(RegisterActivity.this, "GAME_TYPE", isPublish);
						newNexActivity();

					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			}

			@Override
			public void onError(Throwable e)
			{
				// A request error stores fixed fallback game settings and still finishes login, so
				// the error does not stop completion.
				SPHelper.putDefaultString(RegisterActivity.this, "GAME_NAME", "王者");
				SPHelper.putDefaultInt(RegisterActivity.this, "GAME_ID", 107);
				SPHelper.putDefaultInt(RegisterActivity.this, "Release_GAME_ID", 107);
				SPHelper.putDefaultInt(RegisterActivity.this, "GAME_TYPE", 1);
				newNexActivity();
				Util.dismissLoading();
			}

			@Override
			public void onComplete()
			{

				Util.dismissLoading();

			}
		});
	}
	/*
    设备号上传
     */
	private void  ClientIdUpdate(String cid){
		// The upload is not awaited: its reply is only logged, and errors just set hasError, which
		// nothing reads.
		Http.ClientIdUpdate(cid, new Callback.CommonCallback<String>()
		{
			public String result;
			public boolean hasError = false;

			@Override
			public void onSuccess(String result)
			{
				if (result != null)
				{
					this.result = result;
					LogUtil.e(TAG +"\t"+ this.result);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{
				hasError = true;
			}


			@Override
			public void onCancelled(CancelledException cex)
			{

			}

			@Override
			public void onFinished()
			{

			}
		});
	}

	/**
	 * Cancelling the countdown keeps later ticks from updating views of the destroyed screen.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (countDownTimer != null)
			countDownTimer.cancel();
	}

	/**
	 * Index 0 selects 10 (text) and any other index selects 11 (voice). The code is then requested
	 * for the number currently typed.
	 */
	@Override
	public void click(int index, int tag) {
		SmsStyle = index == 0 ?10 : 11 ;
		sendsms(et_account.getText().toString());
	}
}
