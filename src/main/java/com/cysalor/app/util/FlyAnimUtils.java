/*
 * Plays an add-to-cart flight: a copy of a product image is added to a MyRelativeLayout and moved
 * along a quadratic curve toward a target view while it shrinks, then removed. The window
 * locations of the parent, start and end views are turned into parent-relative points, and a
 * position code shifts the end point and picks the scale range. A PathMeasure maps each animated
 * distance to a point on the curve. The parent's setPass is called with false when the flight
 * starts and true when it ends, and then an optional bounce plays on the target and the listener
 * is told. The views must already be laid out, since their sizes and locations are read.
 */
package com.cysalor.app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.YoYo;
import com.cysalor.app.view.widgets.MyRelativeLayout;

/**
 * 添加购物车动画
 */
public class FlyAnimUtils {

    /**
     * @param position       动画类型，决定终点偏移和缩放大小
     * @param bound          是否开启下落回弹   true开启  false 不开启
     */
    public static void playFlyAnimation(Context mContext,int position, final ImageView startView, final View endView,
                                        final MyRelativeLayout parent, final boolean bound,final OnFinishListener listener) {
        // The flying copy uses the start image's drawable and is sized to the start view's current
        // width and height.
        final ImageView buyImg = new ImageView(mContext);
        //设定购物车图片
        buyImg.setImageDrawable(startView.getDrawable());
        //把商品图片加入到 父控件中
        parent.addView(buyImg, new RelativeLayout.LayoutParams(startView.getWidth(), startView.getHeight()));

        //再把 父控件的位置换算成坐标 的形式
        int[] parentLocation = new int[2];
        // All three locations are in window coordinates, and subtracting the parent's location
        // gives points in the parent's own space. The copy has no layout rules, so it sits at the
        // parent's top-left and translating it by these values places it at them.
        parent.getLocationInWindow(parentLocation);

        //把图片的起始位置换算成坐标
        int startLoc[] = new int[2];
        startView.getLocationInWindow(startLoc);

        //获取购物车的位置
        int endLoc[] = new int[2];
        endView.getLocationInWindow(endLoc);


        //开始掉落的商品的起始点：商品起始点 -父布局起始点
        float startX = (startLoc[0] - parentLocation[0]);
        float startY = (startLoc[1] - parentLocation[1]);

        //商品掉落后的终点坐标：购物车起始点-父布局起始点
        float toX = (endLoc[0] - parentLocation[0]);
        float toY = (endLoc[1] - parentLocation[1]);

        // position picks the end offset as a fraction of the target's size. For example, position
        // 0 on a 100x100 target moves the end 40px left and 40px up, because 100*2/5 uses integer
        // division. Any value not listed, including 2, subtracts the full width and height.
        if(position==0){
            toX=toX-endView.getWidth()*2/5;
            toY=toY-endView.getHeight()*2/5;
        }else  if(position==1){
            toX=toX-endView.getWidth()/6;
            toY=toY-endView.getHeight()*6/5;
        }else  if(position==3){
            toX=toX-endView.getWidth()*3/5;
            toY=toY-endView.getHeight()*3/5;
        }else  if(position==4){
            toX=toX-endView.getWidth()*4/3;
            toY=toY-endView.getHeight()*4/3;
        }else{
            toX=toX-endView.getWidth();
            toY=toY-endView.getHeight();
        }


        //开始绘制贝塞尔曲线
        Path path = new Path();

        //移动到起始点（贝塞尔曲线的起点）
        path.moveTo(startX, startY);
        // The control point is halfway across at the start height, so the path leaves level and
        // then bends toward the end point.
        path.quadTo((startX + toX) / 2, startY, toX, toY);

        // PathMeasure gives the curve's length, so the ValueAnimator can run over distances from 0
        // to that length.
        final PathMeasure measure = new PathMeasure(path, false);

        //路径动画
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, measure.getLength());
        //缩放动画
        ObjectAnimator scaleX;
        ObjectAnimator scaleY;

        // Positions 2 and 4 shrink the copy from half size to 0.15, and every other position goes
        // from 0.8 to 0.3, with scaling around the view's centre.
        if(position==2||position==4){
            scaleX = ObjectAnimator.ofFloat(buyImg, "scaleX", 0.5f, 0.15f);
            scaleY = ObjectAnimator.ofFloat(buyImg, "scaleY", 0.5f, 0.15f);
        }else {
            scaleX = ObjectAnimator.ofFloat(buyImg, "scaleX", 0.8f, 0.3f);
            scaleY = ObjectAnimator.ofFloat(buyImg, "scaleY", 0.8f, 0.3f);
        }


        // The set's 800 ms duration and easing apply to all three children, which run together, so
        // the movement and the shrinking finish at the same moment.
        final AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(800);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                parent.setPass(false);
            }

            //动画结束的时候  将小球隐藏
            @Override
            public void onAnimationEnd(Animator animation) {
                //将消失的图片移除
                parent.removeView(buyImg);
                // The copy is removed before the flag is restored and the listener is called, so
                // no leftover image stays in the parent.
                parent.setPass(true);
                // When bound is true, YoYo plays a 500 ms ScaleBounce on the target view.
                if(bound) {
                    //图片消失后对应imageview做一个动画
                    YoYo.with(new ScaleBounce()).duration(500L).playOn(endView);
                }
                if(listener!=null){
                    listener.onFinish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Reused buffer for the x and y that getPosTan writes, so no array is allocated on
            // each frame.
            private float[] pos = new float[2];

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //获取当前点的坐标
                float value = (Float) animation.getAnimatedValue();
                // getPosTan fills pos with the point at distance value along the path; the tangent
                // isn't needed, so null is passed for it.
                measure.getPosTan(value, pos, null);
                //移动的商品图片（动画图片）的坐标设置为该中点的坐标
                buyImg.setTranslationX(pos[0]);
                buyImg.setTranslationY(pos[1]);
            }
        });


        animSet.playTogether(valueAnimator, scaleX, scaleY);
        animSet.start();

    }

    /**
     * 自定义动画，下落时的回弹
     */
    public static class ScaleBounce extends BaseViewAnimator {

        @Override
        public void prepare(View target) {
            // Both axes pass through the same keyframes: from 0.8 up to 1.4, then back down to
            // 1.0, so the target pulses when the copy lands.
            getAnimatorAgent().playTogether(
                    ObjectAnimator.ofFloat(target, "scaleX", 0.8f, 1.0f, 1.4f, 1.2f, 1.0f),
                    ObjectAnimator.ofFloat(target, "scaleY", 0.8f, 1.0f, 1.4f, 1.2f, 1.0f)
            );
        }
    }
    /**
     * Called from onAnimationEnd after the copy has been removed and the optional bounce has
     * started.
     */
    public interface OnFinishListener{
         void  onFinish();
    }


}
