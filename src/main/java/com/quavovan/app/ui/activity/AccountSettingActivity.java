/*
 * A screen that shows the locally stored Account and lets the user edit the nickname, WeChat ID,
 * sex, signature, location, birthday and avatar. Each edit collects input in a dialog or another
 * screen, checks it, and passes it to the presenter's matching execute method. The presenter
 * answers through the UICallBackView methods. On success, onCompleted picks a branch by action
 * name, updates both mAccount and the label, and broadcasts the account on EventBus. Signature
 * text comes back as an UpdateTextEvent to onEvent, and location comes back through
 * onActivityResult. Avatar picking and upload are inherited from EditAvatarActivity.
 */
package com.quavovan.app.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.data.entity.event.AccountUpdateEvent;
import com.quavovan.app.event.UpdateTextEvent;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.AccountSettingPresenter;
import com.quavovan.app.ui.activity.user.EditAvatarActivity;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.ui.view.custom.CircularWebImageView;
import com.quavovan.app.util.CityUtils;
import com.quavovan.app.util.DateUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.UserUtils;
import com.quavovan.app.view.BaseViewData;
import com.quavovan.app.view.UICallBackView;
import com.quavovan.app.vo.LocationVO;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * 账户设置界面
 */
public class AccountSettingActivity extends EditAvatarActivity implements UICallBackView {
	private Activity mActivity;
	/**
	 * Built on the first birthday click and reused afterwards, so reopening shows the dialog's own
	 * last state and does not re-read mAccount.
	 */
	private Dialog mDatePickerDialog = null;

	private AccountSettingPresenter mPresenter;

	@BindView(R.id.account_setting_nickname) View mViewNickNameItem;
	@BindView(R.id.account_setting_sex) View mViewSexItem;
	@BindView(R.id.account_setting_signature) View mViewSignatureItem;
	@BindView(R.id.iconAvatar) CircularWebImageView mViewIconAvatar;
	@BindView(R.id.account_nickname) TextView mViewNickName;
	@BindView(R.id.account_sex) TextView mViewSex;
	@BindView(R.id.location) TextView mLocationView;
	@BindView(R.id.account_birthday) TextView mViewBirthday;
	@BindView(R.id.account_signature) TextView mViewSignature;
	@BindView(R.id.account_setting_avatar) View mViewAvatar;
	/**
	 * Loaded in onCreate, and the click handlers read from it directly, so they expect a stored
	 * account to exist.
	 */
	private Account mAccount;


	@Override
	protected boolean isStatusBarLightMode() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountsetting_layout);
		mActivity = this;
		mPresenter = PresenterFactory.createAccountSettingPresenter(this);
		// The image-loading listener is installed before loadAccountInfo calls setImageUrl, so the
		// first avatar load already goes through it.
		initUserIconView();
		loadAccountInfo();
	}

	private void loadAccountInfo() {
		mAccount = LogicFactory.getUserLogic(this).loadLocalAccount();
		if (mAccount != null) {
			// An empty or null nickname shows the blank-field placeholder instead of an empty
			// label.
			mViewNickName.setText(StringUtils.isNotEmpty(mAccount.getNickName()) ? mAccount.getNickName() : getString(R.string.blank_field_value));
			mLocationView.setText(CityUtils.getLocationName(this, mAccount.getProvince(), mAccount.getCity()));
			mViewSex.setText(UserUtils.getSexText(this, mAccount.getSex()));
			mViewSignature.setText(StringUtils.isNotEmpty(mAccount.getSign()) ? mAccount.getSign() : getString(R.string.account_setting_personal_description_empty));
			if (mAccount.getBirthday() != null) {
				mViewBirthday.setText(DateUtil.formatDate(mAccount.getBirthday()));
			} else {
				mViewBirthday.setText(R.string.blank_field_value);
			}
			String avatarUrl = mAccount.getAvatarUrl();
			// With no avatar URL, the view keeps whatever image it already has; otherwise the URL
			// is requested at size 80.
			if (StringUtils.isNotEmpty(avatarUrl)) {
				String avatarUrlWithSize = UserUtils.getAvatarUrl(avatarUrl, 80);
				mViewIconAvatar.setImageUrl(avatarUrlWithSize, R.drawable.headpic_default);
			}
		}
	}

	private void initUserIconView() {
		mViewIconAvatar.setImageLoadingListener(new CircularWebImageView.DefaultImageLoadingListener() {
			@Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// Only images loaded from a URL that isThirdIconUrl accepts are handed to the
				// inherited updateAvatar; other loads are only displayed.
				if (UserUtils.isThirdIconUrl(imageUri)) {
					updateAvatar(loadedImage, true);
				}
			}
		});
	}

	@OnClick({R.id.iconAvatar, R.id.account_setting_avatar}) public void setupAvatorIcon() {
		showAvatarPickerDialog();
	}

	@OnClick(R.id.account_setting_nickname)
	public void changeNickName() {
		final String nickName = StringUtils.toString(mAccount.getNickName());
		new MaterialDialog.Builder(this).theme(Theme.LIGHT).title(R.string.account_setting_nickname_with_length).inputType(InputType.TYPE_CLASS_TEXT)
				.input(null, nickName, new MaterialDialog.InputCallback() {
					@Override public void onInput(MaterialDialog dialog, CharSequence input) {
						// Input longer than 16 characters is refused with a toast: 17 characters
						// sends nothing, 16 is accepted. Empty input is refused as well.
						if (input.length() > 16) {
							ToastUtils.showToast(getString(R.string.error_nickname_too_long, 16));
							return;
						}
						if (input.length() > 0) {
							mPresenter.executeUpdateNickName(input.toString());
						} else {
							ToastUtils.showToast(R.string.error_nickname_required);
						}
					}
				}).show();
	}

	@OnClick(R.id.account_setting_wechat)
	public void changeWechat() {
		final String wechat = StringUtils.toString(mAccount.getWechat());
		new MaterialDialog.Builder(this).theme(Theme.LIGHT).title(R.string.account_setting_wechat)
				.input(null, wechat, new MaterialDialog.InputCallback() {
					@Override public void onInput(MaterialDialog dialog, CharSequence input) {
						// The length is checked before emptiness: more than 64 characters or zero
						// characters shows a toast, and anything between goes to the presenter.
						if (input.length() > 64) {
							ToastUtils.showToast(AccountSettingActivity.this, R.string.input_too_long);
						} else if (input.length() == 0) {
							ToastUtils.showToast(AccountSettingActivity.this, R.string.error_wechat_required);
						} else {
							mPresenter.executeUpdateWechat(input.toString());
						}
					}
				}).show();
	}

	@OnClick(R.id.account_setting_sex) void changeSex() {
		// The -1 starts the list with nothing selected.
		new MaterialDialog.Builder(this).theme(Theme.LIGHT).items(R.array.user_sex).itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
			@Override public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
				// List position 0 gives SEX_BOY, and any later position gives SEX_GIRL.
				int sex = UserInfoEntity.SEX_BOY;
				if (which > 0) {
					sex = UserInfoEntity.SEX_GIRL;
				}
				mPresenter.executeUpdateSex(sex);
				// The label changes at once, before the presenter confirms. A successful "sex"
				// result sets it again in onCompleted.
				mViewSex.setText(UserUtils.getSexText(AccountSettingActivity.this, sex));
				return true;
			}
		}).show();
	}

	@OnClick({R.id.account_signature, R.id.account_setting_signature}) public void changeSignature() {
		String sign = StringUtils.toString(mAccount.getSign());
		// INTRODUCTION_PERSONAL is the type that onEvent waits for, which ties the edited text
		// back to this screen.
		Navigator.getInstance().gotoTextEdit(this, sign, TextEditActivity.INTRODUCTION_PERSONAL, "请填写你的个人简介...", "个人简介");
	}

	@OnClick(R.id.account_location) void changeLocation() {
		String province = mAccount.getProvince();
		Navigator.getInstance().gotoLocation(this, province);
	}

	@Override public void showLoading() {
		showLoadingDialog(R.string.progress_saving_dialog);
	}

	@Override public void showLoadingLabel() {

	}

	@Override public void hideLoading() {
		hideLoadingDialog();
	}

	@Override public void hideActionLabel() {

	}

	@Override public void showProgress(int progress, String title) {

	}

	/**
	 * The saving dialog is hidden before the toast so the error message is not left under a
	 * spinner.
	 */
	@Override public void showError(long code, String msg) {
		hideLoadingDialog();
		ToastUtils.showToast(msg);
	}

	@Override public void hideError() {

	}

	@Override public void onCompleted(BaseViewData data) {
		hideLoadingDialog();
		String action = data.action;
		Object result = data.data;
		// Each known action updates mAccount and its label. For example, "birthday" with data
		// 631152000000L stores that Long and shows DateUtil.formatDate of it. An unmatched action
		// changes nothing, but the event below is still posted.
		if ("nickname".equals(action)) {
			String nickName = result.toString();
			mAccount.setNickName(nickName);
			mViewNickName.setText(nickName);
		}else if ("birthday".equals(action)) {
			Long birthday = (Long) result;
			mAccount.setBirthday(birthday);
			mViewBirthday.setText(DateUtil.formatDate(birthday));
		}else if("location".equals(action)){
			LocationVO locationVO = (LocationVO) result;
			mAccount.setCity(locationVO.city);
			mAccount.setProvince(locationVO.province);
			mLocationView.setText(CityUtils.getLocationName(this, locationVO.province, locationVO.city));
		}else if("sex".equals(action)){
			Integer sex = (Integer) result;
			mAccount.setSex(sex);
			// A stored sex value above 0 shows the boy label, and 0 or less shows the girl label.
			mViewSex.setText(mAccount.getSex()>0?R.string.sex_boy:R.string.sex_girl);
		}else if("sign".equals(action)){
			String sign = result.toString();
			mAccount.setSign(sign);
			mViewSignature.setText(mAccount.getSign());
		}
		// Every completion broadcasts the current mAccount, so other listeners see the updated
		// account.
		EventBus.getDefault().post(new AccountUpdateEvent(mAccount));
	}

	@Override public Context getContext() {
		// This returns the application context, not the activity, to the presenter side.
		return getApplicationContext();
	}

	@Override public void onUploadIconFinish(String imagePath) {
		super.onUploadIconFinish(imagePath);
		// The uploaded image path becomes the avatar URL as is, and the size-80 form is not
		// requested.
		mAccount.setAvatarUrl(imagePath);
		mViewIconAvatar.setImageUrl(imagePath, R.drawable.headpic_default);
		EventBus.getDefault().post(new AccountUpdateEvent(mAccount));
	}

	@OnClick(R.id.account_setting_birthday) public void changeBirthday() {
		if (mDatePickerDialog == null) {
			Calendar mBirthday = Calendar.getInstance();
			if (mAccount.getBirthday() == null) {
				// With no stored birthday the picker starts at 1 January 1990, because Calendar
				// months are zero-based and 0 is January.
				mBirthday.set(1990, 0, 1);
			} else {
				mBirthday.setTimeInMillis(mAccount.getBirthday());
			}
			mDatePickerDialog = SimpleDialogUtils.showDateDialog(this, mBirthday.getTimeInMillis(), new DatePickerDialog.OnDateSetListener() {
				@Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// The zero-based month from the picker is passed straight to DateUtil, the
					// same convention used when the start date was set.
					Long birthday = DateUtil.getDateTimeInMillis(year, monthOfYear, dayOfMonth);
					mPresenter.executeUpdateBirthday(birthday);
				}
			});
		}
		mDatePickerDialog.show();
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 with RESULT_OK is handled; a cancelled pick leaves the label alone.
		// The label is set before the save, and a "location" result sets it again in onCompleted.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			String cityName = data.getStringExtra("city_name");
			String provName = data.getStringExtra("prov_name");
			mLocationView.setText(CityUtils.getLocationName(this, provName, cityName));
			mPresenter.executeUpdateLocation(provName, cityName);
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
		// The presenter is stopped when the screen is destroyed, after the parent's teardown.
		mPresenter.stop();
	}

	/**
	 * Only INTRODUCTION_PERSONAL events update the signature, that being the type changeSignature
	 * passes to gotoTextEdit. Other types are ignored.
	 */
	public void onEvent(UpdateTextEvent event) {
		if (event.type == UpdateTextEvent.INTRODUCTION_PERSONAL) {
			// The new text goes only to the presenter. The signature label changes when
			// onCompleted receives "sign".
			mPresenter.executeUpdateSignature(event.content);
		}
	}
}
