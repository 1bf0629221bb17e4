/*
 * Renders one auction as a list item: up to three images, title, intro, colored status, a
 * status-dependent block of counts, price and deposit, and a text switcher line for the leading
 * user's nickname and reward. onViewCreated binds the views and gives the switcher a factory for
 * its TextViews; refresh then runs for every item, builds an AuctionPresenter and hands it to
 * helpers that first hide or re-enable their views and then show only what the auction's status
 * needs. The leading-user text is cached per list position in the static
 * GuessAuctionDetailActivity.detailHolderMap, so the switcher is only given new text when it
 * changed for that position.
 */
package com.os.aucauc.viewholder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.activity.GuessAuctionDetailActivity;
import com.os.aucauc.application.BDApplication;
import com.os.aucauc.enums.AuctionStatus;
import com.os.aucauc.modalpresenter.AuctionPresenter;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.utils.DisplayUtil;
import com.os.aucauc.utils.ImageLoader;
import com.os.aucauc.utils.MoneyFormatter;

public class GuessSuggestHolder extends BaseViewHolder<Auction> {
	
	@Bind(R.id.holder_auction_image0)
	ImageView mImage0;
	@Bind(R.id.holder_auction_image1)
	ImageView mImage1;
	@Bind(R.id.holder_auction_image2)
	ImageView mImage2;
	@Bind(R.id.holder_auction_title_tv)
	TextView mTitleTv;
	@Bind(R.id.holder_auction_intro_tv)
	TextView mIntroTv;
	@Bind(R.id.holder_auction_status_tv)
	TextView mStatusTv;
	@Bind(R.id.holder_auction_guess_times_tv)
	TextView mGuessTimesTv;
	@Bind(R.id.holder_auction_bid_end_rl)
	RelativeLayout mBidEndRl;
	@Bind(R.id.holder_auction_auctioning_rl)
	RelativeLayout mAuctioningRl;
	@Bind(R.id.holder_auction_chengjiao_price_tv)
	TextView mCjPriceTv;
	@Bind(R.id.holder_auction_bid_people_tv)
	TextView mBidPeopleTv;
	@Bind(R.id.holder_auction_wait_people_tv)
	TextView mWaitPeopleTv;
	@Bind(R.id.holder_auction_deposit_tv)
	TextView mDepositTv;
	@Bind(R.id.holder_auction_ts_ll)
	LinearLayout mTextSwitcherLayout;
	@Bind(R.id.holder_auction_textswitcher)
	TextSwitcher mTextSwitcher;
	@Bind(R.id.holder_auction1_icon)
	ImageView mImageViewIcon;

	private CharSequence tempStr;

	@Override
	public void onViewCreated(View view) {
		super.onViewCreated(view);
		// Binding must come before setFactory below, because mTextSwitcher stays null until
		// ButterKnife fills it.
		ButterKnife.bind(this, view);

		// The factory must be set before any text is placed in the switcher; TextSwitcher asks it
		// for the TextViews it alternates between, each single-line and centered vertically.
		mTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				TextView textView = new TextView(BDApplication.getApplication());
				textView.setSingleLine();
				// px2sp turns 24 px into sp because setTextSize(float) reads its argument as sp.
				textView.setTextSize(DisplayUtil.px2sp(BDApplication.getApplication(), 24));
				// A color state list is used so the color can follow the enabled flag that
				// setTextSwitcher turns off for a Deal with bids.
				textView.setTextColor(BDApplication.getApplication().getResources().getColorStateList(R.color.auction_intro_color));
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.gravity = Gravity.CENTER_VERTICAL;
				textView.setLayoutParams(layoutParams);
				return textView;
			}
		});

	}

	@Override
	public void refresh(View view, Auction auction, int position) {
		// A new presenter wraps the auction on each refresh, and every text and the click listener
		// below come from it.
		final AuctionPresenter auctionPresenter = new AuctionPresenter(auction);

		// Title and intro are disabled once the presenter reports the auction finished, so
		// finished rows can look different from running ones.
		boolean isEnable = (auctionPresenter.isFinished() ? false : true);//这期是否结束了

		setTimesAndPeopleTv(auction); // 已竞猜次数 / 出价人次

		mTitleTv.setText(auctionPresenter.getPriceIntro());
		mTitleTv.setEnabled(isEnable);

		mIntroTv.setText(auctionPresenter.getTitle());
		mIntroTv.setEnabled(isEnable);

		mStatusTv.setText(auctionPresenter.getColorfulStatusDescription());

		setImagsShow(auctionPresenter);//图片

		setTextSwitcher(auction,auctionPresenter,position);//领先用户

		// The listener is replaced on every refresh, so a recycled row opens the detail for the
		// auction it now shows.
		view.setOnClickListener(auctionPresenter.onClickForShowDetail());
	}

	/**
	 * Both enabled flags are reset to true first because rows are recycled and an earlier Deal
	 * item may have disabled them. The current view then gets this position's cached text, or none
	 * if nothing is cached, without going through the switcher.
	 */
	private void setTextSwitcher(Auction auction,
			final AuctionPresenter auctionPresenter,int position) {
		AuctionStatus status = auction.getStatus();

		mTextSwitcher.getCurrentView().setEnabled(true);
		mImageViewIcon.setEnabled(true);

		((TextView) mTextSwitcher.getCurrentView()).setText(GuessAuctionDetailActivity.detailHolderMap.get(position));

		// PreView and PassIn hide the leader line. Auctioning always shows it. Deal shows it,
		// disabled, only when there was a bid: getRetbidCnt 0 with getBidCnt 3 shows it, while 0
		// and 0 falls to the empty branch.
		switch (status) {
		case PreView:
			mTextSwitcherLayout.setVisibility(View.GONE);
			break;
		case PassIn:
			mTextSwitcherLayout.setVisibility(View.GONE);
			break;
		case Auctioning:
			dealLeadUser(auctionPresenter,position);
			break;
		case Deal:
			if (auction.getRetbidCnt() == 0 && auction.getBidCnt() == 0) {
			} else {
				dealLeadUser(auctionPresenter,position);
				mTextSwitcher.getCurrentView().setEnabled(false);
				mImageViewIcon.setEnabled(false);
			}
			break;
		}

		// The empty Deal branch above leaves visibility from an earlier bind untouched, so this
		// check hides the line for a Deal with no bids.
		if (status == AuctionStatus.Deal && auction.getRetbidCnt() == 0
				&& auction.getBidCnt() == 0) {
			mTextSwitcherLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the line and updates only on change. For a position with no cache entry, the text is
	 * stored and shown. Otherwise setText runs only when the cached string no longer equals the
	 * new text. A null text is never stored, but it is still passed to the switcher.
	 */
	private void dealLeadUser(AuctionPresenter auctionPresenter,int position) {
		mTextSwitcherLayout.setVisibility(View.VISIBLE);

		CharSequence crtUserNickAndReward = auctionPresenter.getPayUserNickAndReward();

		if(!GuessAuctionDetailActivity.detailHolderMap.containsKey(position)){
			if (crtUserNickAndReward != null) {
				GuessAuctionDetailActivity.detailHolderMap.put(position, crtUserNickAndReward.toString());
			}
			mTextSwitcher.setText(crtUserNickAndReward);
		}else {
			if(!GuessAuctionDetailActivity.detailHolderMap.get(position).equals(crtUserNickAndReward)){
				if (crtUserNickAndReward != null) {
					GuessAuctionDetailActivity.detailHolderMap.put(position, crtUserNickAndReward.toString());
				}
				mTextSwitcher.setText(crtUserNickAndReward);
			}
		}
	}

	/**
	 * Sets slide-up in and out animations for the switcher's text changes; they apply only after
	 * this method has run.
	 */
	private void setSwitchAnimator() {
		mTextSwitcher.setInAnimation(BDApplication.getApplication(),
				R.anim.push_up_in);
		mTextSwitcher.setOutAnimation(BDApplication.getApplication(),
				R.anim.push_up_out);
	}

	/**
	 * 图片的显示
	 * 
	 * @param auctionPresenter
	 */
	private void setImagsShow(AuctionPresenter auctionPresenter) {
		// All three images are hidden first so a recycled row keeps none from its previous item.
		// The switch then shows as many as exist, capped at three: five images show image0 to
		// image2.
		mImage0.setVisibility(View.GONE);
		mImage1.setVisibility(View.GONE);
		mImage2.setVisibility(View.GONE);

		switch (auctionPresenter.getAuctionImgsSize()) {
		case 0:
			break;
		case 1:
			mImage0.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(mImage0.getContext(),
					auctionPresenter.getAuctionImages(0)).centerCrop()
					.into(mImage0);
			break;
		case 2:
			mImage0.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(mImage0.getContext(),
					auctionPresenter.getAuctionImages(0)).centerCrop()
					.into(mImage0);
			mImage1.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(mImage1.getContext(),
					auctionPresenter.getAuctionImages(1)).centerCrop()
					.into(mImage1);
			break;
		default:
			mImage0.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(mImage0.getContext(),
					auctionPresenter.getAuctionImages(0)).centerCrop()
					.into(mImage0);
			mImage1.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(mImage1.getContext(),
					auctionPresenter.getAuctionImages(1)).centerCrop()
					.into(mImage1);
			mImage2.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(mImage2.getContext(),
					auctionPresenter.getAuctionImages(2)).centerCrop()
					.into(mImage2);
			break;
		}
	}

	/**
	 * 设置不同状态下 已竞猜次数、已出价人次、真实拍品价格、正在拍卖人次、等RelativeLayout的显示与隐藏
	 * 
	 * @param auction
	 */
	private void setTimesAndPeopleTv(Auction auction) {
		// Every block starts hidden and only the one for the status is shown: PreView shows the
		// guess count, PassIn the bidder count without a price, Auctioning the waiting count and
		// deposit, and Deal either the guess count or the deal price and bidder count.
		mGuessTimesTv.setVisibility(View.GONE);
		mBidEndRl.setVisibility(View.GONE);
		mAuctioningRl.setVisibility(View.GONE);

		AuctionStatus status = auction.getStatus();
		switch (status) {
		case PreView:
			mGuessTimesTv.setVisibility(View.VISIBLE);
			mGuessTimesTv.setText("已竞猜 "
					+ MoneyFormatter.formatMoney(auction.getGueCnt()) + "次");
			break;
		case PassIn:
			mBidEndRl.setVisibility(View.VISIBLE);
			// The price is hidden explicitly because a Deal branch may have made it visible on
			// this recycled row.
			mCjPriceTv.setVisibility(View.GONE);
			mBidPeopleTv.setText("已出价 "
					+ MoneyFormatter.formatMoney(auction.getRetbidCnt()) + "人");
			break;
		case Auctioning:
			mAuctioningRl.setVisibility(View.VISIBLE);
			mWaitPeopleTv.setText("待出价 "
					+ MoneyFormatter.formatMoney(auction.getUserCnt()) + "人");
			mDepositTv.setText("需缴纳保证金 "
					+ MoneyFormatter.formatMoney(auction.getRebateDeposit())
					+ "元");
			break;

		case Deal:

			// This condition matches the one in setTextSwitcher, so both must change together or
			// the leader line and count block will disagree.
			if (auction.getRetbidCnt() == 0 && auction.getBidCnt() == 0) {
				mGuessTimesTv.setVisibility(View.VISIBLE);
				mGuessTimesTv.setText("已竞猜 "
						+ MoneyFormatter.formatMoney(auction.getGueCnt())
						+ "次");
			} else {
				mBidEndRl.setVisibility(View.VISIBLE);
				mCjPriceTv.setVisibility(View.VISIBLE);
				mCjPriceTv.setText("成交价 "
						+ MoneyFormatter.formatMoney(auction.getCurPrice())
						+ "元");
				mBidPeopleTv.setText("已出价 "
						+ MoneyFormatter.formatMoney(auction.getRetbidCnt())
						+ "人");
			}

			break;
		}
	}
}
