/*
 * Binds the crop screen's crop view and its save and cancel clicks on top of the base binder. Both
 * click targets are kept in the unbinder, so unbind can remove their listeners after the base
 * unbind and after the crop view field is cleared.
 */
package com.quavovan.app.ui.activity.imagepicker;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.quavovan.app.ui.view.custom.CropView;

public class CropActivity$$ViewBinder<T extends CropActivity>
    extends BaseToolbarSwipBackActivity$$ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CropActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T>
  {

	protected InnerUnbinder(T target, Finder finder, Object source)
	{
		super(target, finder, source);

        // Only the crop view is stored on the target; save and cancel are bound as methods alone.
        target.mCutView = finder.findRequiredViewAsType(source, R.id.crop_view, "field 'mCutView'", CropView.class);
    View cutSaveView;
    // Save has a method binding and no field, so the view is held only by this unbinder.
    cutSaveView = finder.findRequiredView(source, R.id.cut_save, "method 'saveImage'");
		this.cutSaveView = cutSaveView;
		cutSaveView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// Debounced taps start the crop and save flow.
				target.saveImage();
			}
		});
    View cutCancelView;
    // Cancel is bound to finish(), which CropActivity overrides so the binding can target it.
    cutCancelView = finder.findRequiredView(source, R.id.cut_cancel, "method 'finish'");
		this.cutCancelView = cutCancelView;
		cutCancelView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.finish();
			}
		});

  }

    @Override
    public void unbind() {
      // Captured before super.unbind(), so the crop view field is cleared on this same target.
      T target = this.target;

      super.unbind();
		target.mCutView = null;

        // Listeners are removed so the views no longer reference the target through the anonymous
        // classes.
        this.cutSaveView.setOnClickListener(null);
    this.cutSaveView = null;
    this.cutCancelView.setOnClickListener(null);
    this.cutCancelView = null;
  }

    private View cutSaveView;
    private View cutCancelView;
  }


}
