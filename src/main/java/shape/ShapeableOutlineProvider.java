/*
 * Supplies a ShapeableImageView's outline from a ShapeModelDrawable, built lazily from the view's
 * k0 and sized to the view's d0 rounded into a reused Rect.
 */
package shape;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

import shapedrawable.ShapeModelDrawable;

public final class ShapeableOutlineProvider extends ViewOutlineProvider {

  public final ShapeableImageView view;
  public final Rect bounds = new Rect();

  public ShapeableOutlineProvider(ShapeableImageView view) {
    this.view = view;
  }

  @Override
  public final void getOutline(View view, Outline outline) {
    // With no k0, the outline passed in is left untouched.
    if (this.view.k0 == null) {
      // Nothing to set
      return;
    }

    if (this.view.j0 == null) {
      // The drawable is created once and kept in j0, so later calls reuse it.
      this.view.j0 = new ShapeModelDrawable(this.view.k0);
    }
    ShapeableImageView imageView = this.view;
      imageView.d0.round(bounds);
    imageView.j0.setBounds(bounds);

    this.view.j0.getOutline(outline);
  }
}
