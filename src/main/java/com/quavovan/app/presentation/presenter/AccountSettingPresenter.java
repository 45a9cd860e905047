/*
 * Each execute method shows loading, then sends UserLogic.updateAccount one or two field names,
 * each followed by its value as text. On success the stored local account takes seven profile
 * fields from the returned UserInfoEntity and is saved, and the view gets the action name with the
 * value in its own type. An error goes to the view's showError.
 */
package com.quavovan.app.presentation.presenter;

import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.view.BaseViewData;
import com.quavovan.app.view.UICallBackView;
import com.quavovan.app.vo.LocationVO;

/**
 * Changes one profile field at a time. The local account takes the server's profile, and the
 * view hears BaseViewData with the field's action and the value set.
 */
public class AccountSettingPresenter extends SafePresenter {

    private final UICallBackView mView;
    private final UserLogic mUserLogic;

    public AccountSettingPresenter(UICallBackView view) {
        mView = view;
        mUserLogic = addLogic(LogicFactory.getUserLogic(mAppContext));
    }

    public void executeUpdateNickName(String nickName) {
        update("nickname", nickName, "nickName", nickName);
    }

    /**
     * 1 male, 0 female.
     */
    public void executeUpdateSex(int sex) {
        // The server gets the sex as text, "1" or "0", while the view's data keeps the int.
        update("sex", sex, "sex", String.valueOf(sex));
    }

    public void executeUpdateSignature(String sign) {
        update("sign", sign, "sign", sign);
    }

    public void executeUpdateWechat(String wechat) {
        update("wechat", wechat, "wechat", wechat);
    }

    public void executeUpdateBirthday(Long birthday) {
        // The Long is sent as its decimal text; the view's data keeps the Long itself.
        update("birthday", birthday, "birthday", String.valueOf(birthday));
    }

    public void executeUpdateLocation(String province, String city) {
        LocationVO location = new LocationVO();
        location.province = province;
        location.city = city;
        // Both pairs go in one request, so province and city change together; the view's data is
        // the LocationVO.
        update("location", location, "province", province, "city", city);
    }

    /**
     * namesAndValues alternates field name and value, for example "sex", "1"; action and value are
     * never sent and only label what the view hears.
     */
    private void update(final String action, final Object value, String... namesAndValues) {
        mView.showLoading();
        mUserLogic.updateAccount(new LogicCallback<UserInfoEntity>() {
            @Override
            public void onFinish(UserInfoEntity info) {
                // The whole profile is copied from the server's reply, not only the changed field;
                // with no local account nothing is saved, but the view still hears of success.
                Account account = mUserLogic.loadLocalAccount();
                if (account != null) {
                    account.setNickName(info.nickName);
                    account.setSex(info.sex);
                    account.setSign(info.sign);
                    account.setWechat(info.wechat);
                    account.setBirthday(info.birthday);
                    account.setProvince(info.province);
                    account.setCity(info.city);
                    UserLogic.saveLocalAccount(account);
                }
                BaseViewData data = new BaseViewData();
                data.action = action;
                data.data = value;
                mView.onCompleted(data);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                mView.showError(errCode, errMsg);
            }
        }, namesAndValues);
    }
}
