/*
 * Restyles the pull-to-refresh library's loading header. The constructor sets the scaled text
 * size, text colour, image margins and pull image, and the state hooks swap images and run
 * rotation animations. Pulling shows the pull image, and release-to-refresh turns it half a turn
 * backwards. Refreshing switches to the refreshing image, which spins without end until reset ends
 * the spin.
 */
package com.os.aucauc.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.os.aucauc.R;
import com.os.aucauc.utils.Resources;
import com.os.aucauc.utils.SmartScale;

public class CustomLoadingLayout extends LoadingLayout {

	private ObjectAnimator mRotateAni;
	private ObjectAnimator mReleaseRotateAni;

	public CustomLoadingLayout(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);
		// Resource id 0 removes the backgrounds of the header text and image.
		mHeaderText.setBackgroundResource(0);
		// In pixels, so the scaled length is used as is.
		mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SmartScale.len(24));
		mHeaderText.setTextColor(getResources().getColor(R.color.text_black1));
		mHeaderImage.setBackgroundResource(0);

		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mHeaderImage
				.getLayoutParams();
		lp.topMargin = Resources.dimenInPx(R.dimen._10);
		lp.bottomMargin = Resources.dimenInPx(R.dimen._10);
		mHeaderImage.setLayoutParams(lp);

		mHeaderImage.setImageResource(R.drawable.loading_pull);
	}

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.loading_pull;
	}

	@Override
	protected void onLoadingDrawableSet(Drawable imageDrawable) {
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {

	}
	
	@Override
	protected void pullToRefreshImpl() {
		mHeaderImage.setImageResource(R.drawable.loading_pull);
	}

	@Override
	protected void refreshingImpl() {
		mHeaderImage.setImageResource(R.drawable.loading_refreshing);
		// 加载图片旋转
		mRotateAni = ObjectAnimator.ofFloat(mHeaderImage, "rotation", 0.0f, 360)
				.setDuration(1000);
		mRotateAni.setRepeatMode(ObjectAnimator.RESTART);
		mRotateAni.setRepeatCount(ObjectAnimator.INFINITE);
		mRotateAni.start();
	}

	@Override
	protected void releaseToRefreshImpl() {
		// Turns the image from 0 to -180 degrees over 200 ms, runs once and finishes on its own.
		mReleaseRotateAni = ObjectAnimator
				.ofFloat(mHeaderImage, "rotation", 0.0f, -180).setDuration(200);
		mReleaseRotateAni.start();
	}
	
	@Override
	protected void resetImpl() {
		// This is null before the first refresh, because the animator is only created in
		// refreshingImpl.
		if(mRotateAni != null){
			mRotateAni.end();
		}
	}
}
