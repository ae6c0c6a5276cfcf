/*
 * Draws a round safety-check dial into a host view and animates a coloured arc around it. The host
 * calls onDraw from its own drawing, passing a size and offset. startAnimation drives
 * nextAngleToDraw through setNextAngleToDraw, which reports progress to the listener and
 * invalidates the host so that onDraw redraws the arc. When a sweep ends, the listener learns
 * whether it passed 350 degrees. setState changes the colours used on the next draw.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import app.common.UiUtils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;


public class ICSDashboardSafetyCheckView implements ICSStateListener {
  protected ICSDashboardStates state = ICSDashboardStates.NORMAL;
  
  private float start;
  
  private float end;
  
  private final View view;
  
  private final Context context;
  
  /**
   * The arc's sweep in degrees, drawn clockwise from 150 degrees; the animator sets it through
   * setNextAngleToDraw so that progress is reported.
   */
  float nextAngleToDraw = 0.0F;
  
  private Paint arcPaint;
  
  private float baseOffset;
  
  private boolean initialized;
  
  private int size;
  
  private int startOffset;
  
  private Drawable centerDrawable;
  
  private float strokeWidth;
  
  private ObjectAnimator animator;
  
  ICSDashboardSafetyCheckProgressListener progressListener;
  
  /**
   * theta is in radians, as Math.cos expects; c is the centre coordinate and r the radius.
   */
  private float polarX(float theta, float c, float r) {
    return (float)(r * Math.cos(theta) + c);
  }
  
  private float polarY(float theta, float c, float r) {
    return (float)(r * Math.sin(theta) + c);
  }
  
  /**
   * Animates the sweep linearly, over time milliseconds, from its current value to targetAngle. A
   * sweep still running is cancelled first: the new one takes over.
   */
  public void startAnimation(long time, int targetAngle) {
    cancelAnimation();
    // ObjectAnimator finds setNextAngleToDraw by this property name, so renaming the setter breaks
    // the animation; the current angle is passed explicitly as the start value.
    this.animator = ObjectAnimator.ofFloat(this, "nextAngleToDraw", new float[] { this.nextAngleToDraw, targetAngle });
    this.animator.setInterpolator(new LinearInterpolator());
    this.animator.addListener(new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {}
          
          @Override
          public void onAnimationEnd(Animator animation) {
            if (ICSDashboardSafetyCheckView.this.nextAngleToDraw > 350.0F) {
              ICSDashboardSafetyCheckView.this.progressListener.onCheckComplete();
            } else {
              ICSDashboardSafetyCheckView.this.progressListener.onCheckIncomplete();
            } 
          }
          
          @Override
          public void onAnimationCancel(Animator animation) {}
          
          @Override
          public void onAnimationRepeat(Animator animation) {}
        });
    this.animator.setDuration(time);
    this.animator.start();
  }
  
  public void setNextAngleToDraw(float angle) {
    this.nextAngleToDraw = angle;
    // Progress is |(570 - angle) % 360|: angle 0 gives 210, angle 90 gives 120 and angle 210 gives
    // 0; Java's remainder keeps the sign, so angle 600 gives |-30| = 30.
    this.progressListener.onProgressChanged(Math.abs((570.0F - angle) % 360.0F));
    this.view.invalidate();
  }
  
  protected void onDraw(Canvas canvas, int size, int offset) {
    this.size = size;
    this.startOffset = offset;
    // The bounds are fixed on the first draw; later calls update size and startOffset but do not
    // move start or end.
    if (!this.initialized) {
      this.baseOffset += this.startOffset;
      // strokeWidth and baseOffset both start at UiUtils.dpToPx(context, 5), so start ends up equal to the
      // first offset.
      this.start = this.baseOffset - this.strokeWidth;
      this.end = this.size;
      this.initialized = true;
    } 
    float left = this.start;
    float right = this.end;
    float top = this.start;
    float bottom = this.end;
    RectF outsideRectangle = new RectF(left, top, right, bottom);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.parseColor("#212E33"));
    // The normal state fills the disc with a diagonal linear gradient; any other state uses a
    // radial gradient centred on the disc.
    if (this.state != ICSDashboardStates.NORMAL) {
      paint.setShader(new RadialGradient(outsideRectangle.centerX(), outsideRectangle.centerY(), outsideRectangle.width() / 2.0F, Color.parseColor("#3f3f40"), Color.parseColor("#111111"), Shader.TileMode.CLAMP));
    } else {
      paint.setShader(new LinearGradient(0.0F, outsideRectangle.bottom, outsideRectangle.width(), 0.0F, new int[] { Color.parseColor("#0C0F11"), Color.parseColor("#18353B") }, new float[] { 0.4F, 0.8F }, Shader.TileMode.CLAMP));
    } 
    // A 360-degree sweep with useCenter set draws the whole disc.
    canvas.drawArc(outsideRectangle, 270.0F, 360.0F, true, paint);
    float outsideRadius = outsideRectangle.width() / 2.0F;
    Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    if (this.state != ICSDashboardStates.NORMAL) {
      // Zero alpha makes the highlight invisible outside the normal state.
      gradientPaint.setColor(Color.parseColor("#00ffffff"));
    } else {
      gradientPaint.setColor(Color.parseColor("#05ffffff"));
    } 
    gradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    Path gradient = new Path();
    // The highlight path starts at a point on the rim and curves to a second rim point with the
    // centre as its control point. It then follows the rim back counter-clockwise along a
    // 135-degree arc.
    gradient.setFillType(Path.FillType.EVEN_ODD);
    gradient.moveTo(polarX(4.55531F, outsideRectangle.centerX(), outsideRadius), polarY(4.55531F, outsideRectangle.centerY(), outsideRadius));
    gradient.quadTo(outsideRectangle.centerX(), outsideRectangle.centerY(), polarX(0.50265485F, outsideRectangle.centerX(), outsideRadius), polarY(0.50265485F, outsideRectangle.centerY(), outsideRadius));
    gradient.arcTo(outsideRectangle, 36.0F, -135.0F, false);
    canvas.drawPath(gradient, gradientPaint);
    this.arcPaint.setColor(ICSDashboardResourceLookup.colorFor(this.context, this.state));
    this.arcPaint.setStrokeWidth(this.strokeWidth);
    this.arcPaint.setStyle(Paint.Style.STROKE);
    this.arcPaint.setStrokeCap(Paint.Cap.ROUND);
    float middleStroke = this.strokeWidth / 2.0F;
    // The arc's rectangle grows by half the stroke on every side, so the inner edge of the stroke
    // lies on the edge of the disc.
    float arcStart = this.start - middleStroke;
    float arcEnd = this.end + middleStroke;
    RectF centerRect = new RectF(arcStart, arcStart, arcEnd, arcEnd);
    canvas.drawArc(centerRect, 150.0F, this.nextAngleToDraw, false, this.arcPaint);
    if (this.centerDrawable != null) {
      // The centre drawable is inset by one full stroke width inside the disc's bounds.
      int inset = (int)this.strokeWidth;
      int drawableStart = (int)this.start + inset;
      int drawableEnd = (int)this.end - inset;
      this.centerDrawable.setBounds(drawableStart, drawableStart, drawableEnd, drawableEnd);
      this.centerDrawable.draw(canvas);
    } 
  }
  
  public void cancelAnimation() {
    if (this.animator != null)
      this.animator.cancel(); 
  }
  
  /** Stops the sweep and clears it from the dial. */
  public void resetProgress() {
    // The cancel fires the end callback before the angle is cleared, so the listener still sees
    // the old angle.
    cancelAnimation();
    this.nextAngleToDraw = 0.0F;
    this.view.invalidate();
  }
  
  public void setCenterDrawable(Drawable drawable) {
    this.centerDrawable = drawable;
  }
  
  @Override
  public void setState(ICSDashboardStates state) {
    this.state = state;
  }
  
  public ICSDashboardSafetyCheckView(Context context, View view, ICSDashboardSafetyCheckProgressListener progressListener) {
    // created and not kept
    new Handler();
    this.context = context;
    this.view = view;
    this.progressListener = progressListener;
    this.arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Both values are 5 dp; onDraw reads baseOffset only on its first call.
    this.strokeWidth = UiUtils.dpToPx(context, 5);
    this.baseOffset = UiUtils.dpToPx(context, 5);
  }
}
