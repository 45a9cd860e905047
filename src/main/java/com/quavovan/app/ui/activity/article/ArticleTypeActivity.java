/*
 * Lets the user pick an article type from a grid loaded through ArticleLogic. onCreate builds the
 * grid and adapter in initViews before loadData runs, so the result callback always finds mAdapter
 * set. Each type is shown as its description and icon. Tapping one posts a SelectArticleTypeEvent
 * on the default EventBus and finishes, so the result reaches whichever screen is subscribed, not
 * a returned intent.
 */
package com.quavovan.app.ui.activity.article;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.ArticleTypeEntity;
import com.quavovan.app.data.entity.ArticleTypeResultEntity;
import com.quavovan.app.event.SelectArticleTypeEvent;
import com.quavovan.app.logic.ArticleLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.helper.ContributeArticleGridLayoutDecoration;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.GlideUtils;

import de.greenrobot.event.EventBus;

public class ArticleTypeActivity extends BaseToolbarSwipBackActivity {

    private Activity mActivity;

    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;
    private ArticleTypeListAdapter mAdapter;
    /**
     * Sets how many columns the GridLayoutManager uses in initViews.
     */
    private int ColumnsNumber = 4;
    private ArticleLogic mArticleLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_type);
        mActivity = this;
        mArticleLogic = LogicFactory.getArticleLogic(mActivity);
        // The logic object is registered with the base activity through addLogic.
        addLogic(mArticleLogic);
        initViews();

        //加载数据
        loadData(true);
    }

    /**
     * With refresh true the adapter's list is emptied before new types are appended. With false
     * they are appended to what is shown. onCreate always passes true.
     */
    private void loadData(final boolean refresh) {
        mArticleLogic.getArticleTypes(new LogicCallback<ArticleTypeResultEntity>() {
            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(message);
            }

            @Override
            public void onFinish(ArticleTypeResultEntity articleTypeResultEntity) {
                handleResult(articleTypeResultEntity);
            }

            public void handleResult(ArticleTypeResultEntity articleTypeResultEntity) {
                if (refresh) {
                    mAdapter.getData().clear();
                }
                // Mutates the adapter's own list and then calls notifyDataSetChanged, so the whole
                // grid rebinds.
                mAdapter.getData().addAll(articleTypeResultEntity.types);
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    private void initViews() {
        setTitle("投稿类型");

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, ColumnsNumber);
        rvItemList.setLayoutManager(gridLayoutManager);
        // The spacing values are given in dp and converted to pixels for this device. For example,
        // at density 2.0, 8dp becomes 16px and 20dp becomes 40px.
        rvItemList.addItemDecoration(new ContributeArticleGridLayoutDecoration(4, AndroidUtil.dipToPx(mActivity, 8.0F), AndroidUtil.dipToPx(mActivity, 20.0F)));

        mAdapter = new ArticleTypeListAdapter();
        rvItemList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position's item from the adapter is sent as-is in the event, before
                // the screen closes.
                ArticleTypeEntity articleTypeEntity = (ArticleTypeEntity) adapter.getItem(position);
                //发送事件通知有选中的类型
                EventBus.getDefault().post(new SelectArticleTypeEvent(articleTypeEntity));
                //关闭选取类型界面
                mActivity.finish();
            }
        });
    }

    /**
     * An inner, non-static class, because convert uses mActivity as the Glide context.
     */
    public class ArticleTypeListAdapter extends BaseQuickAdapter<ArticleTypeEntity, BaseViewHolder> {

        public ArticleTypeListAdapter() {
            super(R.layout.layout_contribute_article_type_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArticleTypeEntity item) {
            helper.setText(R.id.tv_type_name, item.description);
            ImageView iv_type_img = helper.getView(R.id.iv_type_img);
            // The icon URL goes straight to GlideUtils for each bound row, so recycled rows get
            // the new item's image.
            GlideUtils.loadNormalImage(mActivity,item.iconUrl,iv_type_img);
        }
    }
}
