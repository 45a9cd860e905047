/*
 * Robolectric tests for contributing an article: a logged-in user goes from the selector through
 * the title and content screen, the details screen and the type chooser, to a success screen that
 * leads to the recorder. The helpers click, logIn and open come from SelectArticleActivityTest, so
 * each step opens the screen the previous tap started. The second test opens both editing screens
 * directly and checks that each missing field is refused with its own toast and that no next
 * screen is started.
 */
package com.quavovan.app.ui.activity.article;

import static com.quavovan.app.ui.activity.SelectArticleActivityTest.click;
import static com.quavovan.app.ui.activity.SelectArticleActivityTest.logIn;
import static com.quavovan.app.ui.activity.SelectArticleActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.entity.ArticleEntity;
import com.quavovan.app.data.entity.ArticleTypeEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.event.SelectArticleTypeEvent;
import com.quavovan.app.ui.activity.RecordActivity;
import com.quavovan.app.ui.activity.SelectArticleActivity;

import de.greenrobot.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContributeArticleEditActivityTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aContributedArticleIsStoredAndCanBeRead() throws Exception {
        logIn(serverRule);
        SelectArticleActivity select = Robolectric.buildActivity(SelectArticleActivity.class).setup().get();
        // The toolbar action is waited on until it is shown, since the selector fills itself
        // asynchronously.
        ServerRule.idleUntil(() -> select.findViewById(R.id.tv_toolbar_action).isShown());
        click(select.findViewById(R.id.tv_toolbar_action));
        ContributeArticleEditActivity edit = open(ContributeArticleEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_title)).setText("夜雨");
        ((EditText) edit.findViewById(R.id.et_content)).setText("夜雨敲窗，灯下读书。");
        click(edit.findViewById(R.id.tv_toolbar_action));
        // The title and content screen hands on to a second screen for the remaining details.
        ContributeArticleMoreEditActivity more = open(ContributeArticleMoreEditActivity.class);

        click(more.findViewById(R.id.vg_production_type));
        ArticleTypeActivity types = open(ArticleTypeActivity.class);
        RecyclerView list = types.findViewById(R.id.rv_item_list);
        // The type chooser lays out three rows; tapping the second ends up as type 2 on the
        // server.
        ServerRule.idleUntil(() -> list.getChildCount() == 3);
        click(list.getChildAt(1));
        ((EditText) more.findViewById(R.id.et_author_name)).setText("雨夜人");
        ((EditText) more.findViewById(R.id.et_author_description)).setText("爱读书");
        // Choosing reprint is what makes the stored article not original.
        click(more.findViewById(R.id.rb_reprint));
        click(more.findViewById(R.id.tv_toolbar_action));
        // peek leaves the intent in place, so open below can still take it; the submit is
        // asynchronous.
        ServerRule.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        ArticleSubmitSuccessActivity success = open(ArticleSubmitSuccessActivity.class);
        // The success screen's intent carries the saved article with its server id.
        long id = ((ArticleEntity) success.getIntent().getSerializableExtra("article_entity")).id;
        ArticleEntity stored = RestClient.getInstance(app).getArticleDetail(id).blockingFirst().brageArticle;
        assertEquals("夜雨敲窗，灯下读书。", stored.content);
        assertEquals(2, stored.type);
        assertEquals("雨夜人", stored.author);
        assertEquals("爱读书", stored.authorIntroduce);
        assertFalse(stored.original);
        // "夜雨敲窗，灯下读书。" is 4 + 1 + 4 + 1 = 10 characters, so punctuation counts toward the word
        // count.
        assertEquals(10, stored.wordCount);
        click(success.findViewById(R.id.btn_go_to_record));
        Intent record = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
        // The recorder gets the article just contributed.
        assertEquals("夜雨", ((ArticleEntity) record.getSerializableExtra("article_entity")).title);
    }

    @Test
    public void eachMissingFieldIsNamedAndNothingIsSent() {
        // Built directly, without login or intent, since validation runs before any request.
        ContributeArticleEditActivity edit = Robolectric.buildActivity(ContributeArticleEditActivity.class).setup().get();
        click(edit.findViewById(R.id.tv_toolbar_action));
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_title)).setText("夜雨");
        click(edit.findViewById(R.id.tv_toolbar_action));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // A refusal starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        ContributeArticleMoreEditActivity more = Robolectric.buildActivity(ContributeArticleMoreEditActivity.class).setup().get();
        click(more.findViewById(R.id.tv_toolbar_action));
        assertEquals("请选择文章类型", ShadowToast.getTextOfLatestToast());
        // An empty type entity is enough to pass the type check, so the next refusal names the
        // author.
        EventBus.getDefault().post(new SelectArticleTypeEvent(new ArticleTypeEntity()));
        click(more.findViewById(R.id.tv_toolbar_action));
        assertEquals("请输入作者名字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
