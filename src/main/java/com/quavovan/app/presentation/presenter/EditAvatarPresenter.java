/*
 * Chains two requests: the image is uploaded through FileUploadLogic, and only once its URL comes
 * back is the account updated with avatarUrl set to it. When that succeeds, the local account's
 * avatar is set and saved and the view gets the URL. A failure at either step shows its message as
 * a toast, and the view hears nothing.
 */
package com.quavovan.app.presentation.presenter;

import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.logic.upload.FileUploadLogic;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.view.IUserIconView;

/**
 * Uploads a picked avatar and makes it the account's; a failure is shown as a toast.
 */
public class EditAvatarPresenter extends SafePresenter {

    private final IUserIconView mView;
    private final UserLogic mUserLogic;
    private final FileUploadLogic mFileUploadLogic;

    public EditAvatarPresenter(IUserIconView view) {
        mView = view;
        mUserLogic = addLogic(LogicFactory.getUserLogic(mAppContext));
        mFileUploadLogic = addLogic(LogicFactory.getFileUploadLogic(mAppContext));
    }

    /**
     * path is the image file to upload; the view hears the avatar's URL.
     */
    public void executeUploadAvatar(String path) {
        // uploadAvatar hands the path to uploadPhoto, which reports no progress.
        mFileUploadLogic.uploadAvatar(path, new LogicCallback<String>() {
            @Override
            public void onFinish(final String url) {
                // Runs inside the upload's success, so the account is never given a URL before the
                // file is stored; if this step fails, the file stays uploaded.
                mUserLogic.updateAccount(new LogicCallback<UserInfoEntity>() {
                    @Override
                    public void onFinish(UserInfoEntity info) {
                        Account account = mUserLogic.loadLocalAccount();
                        if (account != null) {
                            // Only the avatar is changed, and from the uploaded URL rather than
                            // from the reply; with no local account the view still gets the URL.
                            account.setAvatarUrl(url);
                            UserLogic.saveLocalAccount(account);
                        }
                        mView.onUploadIconFinish(url);
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        ToastUtils.showToast(errMsg);
                    }
                }, "avatarUrl", url);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }
}
