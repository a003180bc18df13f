/*
 * Shows the images of one album in a grid and lets the user tick images into a shared selection
 * capped at SelectionManager.maxSelectable. The album comes from the "position" intent extra, an
 * index into SelectionManager.albums, and its image list is sorted in place and handed to the
 * adapter. Each tick goes through the adapter's check listener into SelectionManager.
 * updateButtons then refreshes the counter and button states and sends a "data.broadcast.action"
 * broadcast, which this screen's own receiver answers by redrawing the grid.
 */
package com.cyvolio.xunleijr.page.me.more.feedback;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.bean.ImageBean;
import com.cyvolio.xunleijr.page.me.more.feedback.adapter.AlbumGridViewAdapter;
import com.cyvolio.xunleijr.page.me.more.feedback.picker.SelectionManager;
import com.cyvolio.xunleijr.pagebase.BaseSwipeActivity;
import com.cyvolio.xunleijr.widget.title.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ShowAllPhotoActivity extends BaseSwipeActivity {
    @Bind(R.id.tbTitleBar)
    TitleBar tbTitleBar;

    private AlbumGridViewAdapter adapter;// 自定义的适配器
    @Bind(R.id.myGrid)
    GridView gridView;
    @Bind(R.id.textEmpty)
    TextView textEmpty;
    @Bind(R.id.textFinish)
    TextView textFinish;
    @Bind(R.id.textPreview)
    TextView textPreview;

    private ArrayList<ImageBean> images = new ArrayList<>();

    /**
     * Index into SelectionManager.albums; it is 0 when the extra is absent.
     */
    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_feedback_show_all_photo;
    }

    @Override
    public void initView() {
        mContext = this;
        position = getIntent().getIntExtra("position", 0);

        String title = SelectionManager.albums.get(position).bucketName;

        // The receiver is registered before updateButtons runs below, so the broadcast that call
        // sends can also reach this screen.
        IntentFilter filter = new IntentFilter("data.broadcast.action");
        registerReceiver(refreshReceiver, filter);
        // initGrid must run before bindItemListener, which attaches to the adapter created there.
        initGrid();
        bindItemListener();
        updateButtons();
    }

    private void initGrid() {
        tbTitleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The cast keeps the same list object, so the sort below also reorders the album held in
        // SelectionManager.
        images = (ArrayList<ImageBean>) SelectionManager.albums.get(position).images;
        // Orders by the modified-date strings in reverse, so for strings of equal length "200"
        // sorts before "100" (newest first); null beans or null dates go to the end.
        Collections.sort(images, new Comparator<ImageBean>() {
            @Override
            public int compare(ImageBean lhs, ImageBean rhs) {
                if (lhs == null || lhs.getModifiedDate() == null) {
                    return (rhs == null || rhs.getModifiedDate() == null) ? 0 : 1;
                }
                if (rhs == null || rhs.getModifiedDate() == null) {
                    return -1;
                }

                return rhs.getModifiedDate().compareToIgnoreCase(lhs.getModifiedDate());
            }
        });

        adapter = new AlbumGridViewAdapter(this);
        adapter.refresh(images);
        gridView.setAdapter(adapter);
        gridView.setEmptyView(textEmpty);
    }

    private void bindItemListener() {
        adapter.setClickListener(new AlbumGridViewAdapter.ItemCheckListener() {
            @Override
            public void onItemChecked(ToggleButton toggleButton, int postion, boolean isChecked) {
                // At the limit a new tick is undone on the toggle and a toast states the maximum,
                // while unticks always go through. With the limit of 8 and eight images selected,
                // ticking a ninth resets it and the count stays at 8.
                if (isChecked && SelectionManager.selectedImages.size() >= SelectionManager.maxSelectable) {
                    toggleButton.setChecked(false);
                    Toast.makeText(ShowAllPhotoActivity.this.mContext, "最多可选择" + SelectionManager.maxSelectable + "张图片", Toast.LENGTH_SHORT).show();
                } else if (isChecked) {
                    SelectionManager.addSelected(images.get(postion));
                } else {
                    SelectionManager.removeSelected(images.get(postion));
                }
                updateButtons();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void updateButtons() {
        textFinish.setText("完成(" + SelectionManager.selectedImages.size() + "/" + SelectionManager.maxSelectable + ")");
        sendBroadcast(new Intent("data.broadcast.action"));
        // Preview and finish are enabled only while at least one image is selected.
        if (SelectionManager.selectedImages.size() > 0) {
            textPreview.setEnabled(true);
            textFinish.setEnabled(true);
        } else {
            textPreview.setEnabled(false);
            textFinish.setEnabled(false);
        }
    }

    @OnClick({R.id.textFinish, R.id.textPreview})
    public void onClick(View view) {
        // Clicks that ClickUtils reports as a fast double click are dropped.
        if (!ClickUtils.isFastDoubleClick())
            switch (view.getId()) {
                case R.id.textPreview:
                    if (SelectionManager.selectedImages.size() > 0) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, GalleryActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.textFinish:
                    // Finishing keeps the selection, since it lives in SelectionManager and not in
                    // this activity.
                    finish();
                    break;
            }
    }

    /**
     * 刷新广播接收类的实例
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onResume() {
        // Runs again on return to this screen so the counter and buttons reflect selection changes
        // made by other screens.
        updateButtons();
        super.onResume();
    }
}
