/*
 * Connects three rows of the group settings screen to GroupSettingActivity's handlers. The
 * constructor finds each required row, keeps it in a field and attaches a debounced click listener
 * that calls modifyGroupDescription, modifyOwnerDescription or exitGroup. Nothing is stored on the
 * activity, so after the parent's cleanup, unbind only removes the three listeners and clears the
 * kept references.
 */
package com.quavovan.app.ui.activity.group;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class GroupSettingActivity$$ViewBinder<T extends com.quavovan.app.ui.activity.group.GroupSettingActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.group.GroupSettingActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131689780;

    private View view2131689781;

    private View view2131689782;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // If a row id is missing from the layout, this throws an exception that names the handler
      // method from the quoted description.
      view = finder.findRequiredView(source, R.id.ll_modify_description, "method 'modifyGroupDescription'");
      view2131689780 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.modifyGroupDescription();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_modify_owner_description, "method 'modifyOwnerDescription'");
      view2131689781 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.modifyOwnerDescription();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_exit_group, "method 'exitGroup'");
      view2131689782 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.exitGroup();
        }
      });
    }

    @Override
    public void unbind() {
      // No copy of target is needed here because none of the activity's fields are cleared.
      super.unbind();


      view2131689780.setOnClickListener(null);
      view2131689780 = null;
      view2131689781.setOnClickListener(null);
      view2131689781 = null;
      view2131689782.setOnClickListener(null);
      view2131689782 = null;
    }
  }
}
