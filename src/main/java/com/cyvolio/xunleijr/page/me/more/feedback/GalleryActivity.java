/*
 * Shows the selected feedback images full screen in a pager and lets the user delete them.
 * initView builds one zoomable PhotoView per bitmap in SelectionManager.selectedImages, in the
 * same order, so a page index equals a selection index. It then opens the page named by the
 * location extra. Page changes update currentPosition and the n/total title. The delete dialog
 * removes the entry at currentPosition from both the selection and the page list, then broadcasts
 * the change.
 */
package com.cyvolio.xunleijr.page.me.more.feedback;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.page.me.more.feedback.picker.SelectionManager;
import com.cyvolio.xunleijr.pagebase.BaseSwipeActivity;
import com.cyvolio.xunleijr.widget.sweetdialog.DialogSimple;
import com.cyvolio.xunleijr.widget.viewpager.zoomimage.GalleryAdapter;
import com.cyvolio.xunleijr.widget.viewpager.zoomimage.PhotoView;
import com.cyvolio.xunleijr.widget.viewpager.zoomimage.ViewPagerFixed;

import java.util.ArrayList;

public class GalleryActivity extends BaseSwipeActivity {
	@Bind(R.id.ivBack) ImageView ivBack;
	@Bind(R.id.imageGalleryDel) ImageView imageGalleryDel;
	@Bind(R.id.textTitle) TextView textTitle;

	@Bind(R.id.gallery01) ViewPagerFixed pager;

	private GalleryAdapter adapter;
	/**
	 * Index of the shown page in both the pager and the selection; kept current by
	 * pageChangeListener and used by the delete action.
	 */
	private int currentPosition = 0;
	/**
	 * Page views in selection order, created lazily by addPhoto.
	 */
	private ArrayList<View> photoViews = null;

	@Override
	public int getLayoutId() {
		return R.layout.activity_more_feedback_gallery;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void initView() {
		mContext = this;

		ivBack.setOnClickListener(new BackClickListener());
		imageGalleryDel.setOnClickListener(new DeleteClickListener());

		pager.setOnPageChangeListener(pageChangeListener);

		for (int i = 0; i < SelectionManager.selectedImages.size(); i++) {
			Bitmap bm = SelectionManager.selectedImages.get(i).getBitmap();
			addPhoto(bm);
		}

		adapter = new GalleryAdapter(photoViews);
		pager.setAdapter(adapter);
		pager.setPageMargin(10);

		Intent intent = getIntent();
		// Starting page chosen in FeedbackActivity's grid; 0 if the extra is absent.
		currentPosition = intent.getIntExtra("location", 0);
		pager.setCurrentItem(currentPosition);

		// The title is 1-based: opening location 2 with 5 images shows 3/5.
		textTitle.setText(currentPosition + 1 + "/" + adapter.getCount());
	}

	/**
	 * 按返回键，退出图片浏览
	 */
	private class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	/**
	 * 删除图片
	 */
	private class DeleteClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			DialogSimple.Builder dialog = new DialogSimple.Builder(mContext);
			dialog.setMessage("您确定要删除这张照片吗？");
			dialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@SuppressLint("SetTextI18n")
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						// Deleting the only remaining image clears the selection and closes the
						// gallery instead of leaving an empty pager.
						if (photoViews.size() == 1) {
							SelectionManager.selectedImages.clear();
							finish();
						} else {
							// The selection and the page list are trimmed at the same index to
							// keep them aligned, and the pager's child views are dropped so pages
							// are rebuilt from the new list. For example, deleting index 1 of 3
							// leaves 2 pages and the title reads 2/2.
							SelectionManager.selectedImages.remove(currentPosition);
							pager.removeAllViews();
							photoViews.remove(currentPosition);
							adapter.setListViews(photoViews);
							adapter.notifyDataSetChanged();

							textTitle.setText(currentPosition + 1 + "/" + adapter.getCount());
						}

						// 刷新相册选择列表
						Intent intent = new Intent("data.broadcast.action");
						// Sent in both branches, so receivers registered for this action learn
						// that the selection changed.
						sendBroadcast(intent);
					}
				});
			dialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			dialog.create().show();
		}
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@SuppressLint("SetTextI18n")
		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			textTitle.setText(currentPosition + 1 + "/" + adapter.getCount());
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	/**
	 * Each PhotoView fills its page on a black background and shows the bitmap as given.
	 */
	private void addPhoto(Bitmap bitmap) {
		if (photoViews == null) {
			photoViews = new ArrayList<View>();
		}

		PhotoView photoView = new PhotoView(this);
		photoView.setBackgroundColor(Color.BLACK);
		photoView.setImageBitmap(bitmap);

		photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		photoViews.add(photoView);
	}
}
