/*
 * Robolectric tests for choosing an article to read: from the selector, through a type's article
 * list and the article detail, to the recorder, plus the login gate for a logged-out reader. The
 * static helpers open, logIn and click are also imported by the contribute-article test, so each
 * test runs as a chain of screens: start a screen through Navigator or a tap, then open the intent
 * that start queued. ServerRule supplies the seeded server both tests read from.
 */
package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.db.mapper.AccountMapper;
import com.quavovan.app.data.entity.ArticleEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.event.UploadVoiceSuccessEvent;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.presentation.navigation.Navigator;

import de.greenrobot.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectArticleActivityTest {

    /**
     * A fresh rule instance per test, so each test gets its own seeded server state and login.
     */
    @Rule
    public final ServerRule serverRule = new ServerRule();

    /** The next screen that the app started, opened as Android would open it. */
    public static <T extends Activity> T open(Class<T> type) {
        // getNextStartedActivity removes the intent from the application's started list, so each
        // started screen can be opened once; if nothing was started it returns null and the next
        // line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible with the real intent, so the
        // screen reads its extras as it would on a device.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs the seeded user in and keeps the account, as the login screen does. */
    public static void logIn(ServerRule serverRule) {
        // Only the server login is not enough here: the account is mapped and saved locally too,
        // which is what the later screens check before allowing reading.
        UserLogic.saveLocalAccount(new AccountMapper().transform(serverRule.logIn("13800000001")));
    }

    /**
     * Clicks, then ends the frame: ButterKnife ignores every click after one until the frame
     * ends, in later tests too.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anArticleChosenByTypeIsHandedToTheRecorderWithTheChannel() throws Exception {
        logIn(serverRule);
        // The throwaway host activity only serves as the context for the start; channel 2 given
        // here must come back out at the recorder.
        Navigator.getInstance().gotoSelectArticle(Robolectric.buildActivity(Activity.class).setup().get(), 2);
        SelectArticleActivity select = open(SelectArticleActivity.class);
        RecyclerView list = select.findViewById(R.id.rv_item_list);
        // Requires three adapter rows and at least two laid-out children, because the first child
        // holds the nested list of types read below.
        ServerRule.idleUntil(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() == 3 && list.getChildCount() > 1);
        RecyclerView types = list.getChildAt(0).findViewById(R.id.rv_item_list);
        // The nested type list lays out four rows; the second one is tapped next.
        assertEquals(4, types.getChildCount());

        click(types.getChildAt(1));
        ArticleListActivity byType = open(ArticleListActivity.class);
        RecyclerView articles = byType.findViewById(R.id.rv_item_list);
        // The chosen type's list holds exactly one article, and it must be laid out before its row
        // can be clicked.
        ServerRule.idleUntil(() -> ((BaseQuickAdapter) articles.getAdapter()).getData().size() == 1 && articles.getChildCount() > 0);
        click(articles.getChildAt(0));
        ArticleDetailActivity detail = open(ArticleDetailActivity.class);
        RecyclerView ranks = detail.findViewById(R.id.rv_item_list);
        // Title, reader name, a visible follow button and one ranking row together show the detail
        // has finished loading before anything is tapped.
        ServerRule.idleUntil(() -> detail.findViewById(R.id.tv_title) != null
                && "晚风".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString())
                && "晚风朗读".equals(((TextView) detail.findViewById(R.id.tv_author)).getText().toString())
                && detail.findViewById(R.id.iv_follow).isShown() && ((BaseQuickAdapter) ranks.getAdapter()).getData().size() == 1);
        click(detail.findViewById(R.id.iv_follow));
        // Follow is checked on the server, not the button, by asking the follow status of ids
        // 10001 and 10002.
        ServerRule.idleUntil(() -> RestClient.getInstance(RuntimeEnvironment.getApplication()).getFollowStatus(10001, 10002).blockingFirst().get(0));
        click(detail.findViewById(R.id.vg_read));

        // Read directly from the shadow, not with open, so the intent's extras can be checked
        // without building the recorder.
        Intent record = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("晚风", ((ArticleEntity) record.getSerializableExtra("article_entity")).title);
        // The channel given at the start travels through all three screens; the -1 default would
        // fail the check if it were lost.
        assertEquals(2, record.getLongExtra("selected_channel", -1));

        // a published reading closes both choosers
        EventBus.getDefault().post(new UploadVoiceSuccessEvent());
        // The event is delivered synchronously on the default bus, so both choosers are already
        // finishing when it returns.
        assertTrue(select.isFinishing());
        assertTrue(byType.isFinishing());
    }

    @Test
    public void aReaderWhoIsNotLoggedInIsAskedToLogInFirst() throws Exception {
        // No logIn here, so the reader is anonymous; the list is opened directly with type 1 and
        // name "散文".
        Navigator.getInstance().gotoArticleList(Robolectric.buildActivity(Activity.class).setup().get(), 1, "散文", -1);
        RecyclerView articles = open(ArticleListActivity.class).findViewById(R.id.rv_item_list);
        ServerRule.idleUntil(() -> ((BaseQuickAdapter) articles.getAdapter()).getData().size() == 1 && articles.getChildCount() > 0);
        click(articles.getChildAt(0));
        // Tapping an article while logged out starts the login screen instead of the detail.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
