/*
 * Shows album folders in a grid: initView has AlbumManager load albums, then attaches a
 * FolderAdapter to the grid, and the title bar's back button closes the screen.
 */
package com.cyvolio.xunleijr.page.me.more.feedback;

import android.view.View;
import android.widget.GridView;

import butterknife.Bind;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.page.me.more.feedback.adapter.FolderAdapter;
import com.cyvolio.xunleijr.page.me.more.feedback.picker.AlbumManager;
import com.cyvolio.xunleijr.pagebase.BaseSwipeActivity;
import com.cyvolio.xunleijr.widget.title.TitleBar;

public class ImageFileActivity extends BaseSwipeActivity {
	@Bind(R.id.tbTitleBar) TitleBar tbTitleBar;
	@Bind(R.id.fileGridView) GridView gridView;

	private FolderAdapter folderAdapter;

	@Override
	public int getLayoutId() {
		return R.layout.activity_more_feedback_image_file;
	}

	@Override
	public void initView() {
		mContext = this;
		// Loading runs before the adapter is created and attached to the grid.
		AlbumManager.getInstance().loadAlbums(true);
		folderAdapter = new FolderAdapter(this);
		gridView.setAdapter(folderAdapter);
		// 返回按钮监听
		tbTitleBar.setBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
