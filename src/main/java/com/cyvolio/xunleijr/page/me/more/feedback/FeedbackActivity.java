/*
 * Lets the user write feedback, attach photos and submit them. Photos live in the static
 * SelectionManager.selectedImages, which this screen and GalleryActivity both read and change. The
 * grid shows that selection: its trailing cell opens a camera/album popup, and the other cells
 * open the gallery. Submitting checks the text and the total image size, then either posts the
 * text directly or uploads the images first and posts the text with the returned URLs. The camera
 * path goes through a permission request, then a capture intent whose file name is kept for
 * onActivityResult. Destroying the screen clears the selection.
 */
package com.cyvolio.xunleijr.page.me.more.feedback;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.tool.utils.DateUtil;
import com.cyvolio.tool.utils.DeviceInfo;
import com.cyvolio.tool.utils.KeyboardUtil;
import com.cyvolio.tool.utils.ToastUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.bean.ImageBean;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.configuration.StoragePaths;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.page.me.more.feedback.adapter.PreviewImageAdapter;
import com.cyvolio.xunleijr.page.me.more.feedback.picker.AlbumManager;
import com.cyvolio.xunleijr.page.me.more.feedback.picker.SelectionManager;
import com.cyvolio.xunleijr.network.ShareHelper;
import com.cyvolio.xunleijr.pagebase.BaseSwipeActivity;
import com.cyvolio.xunleijr.widget.gridview.NoScrollGridView;
import com.cyvolio.xunleijr.widget.title.TitleBar;

import java.io.File;
import java.util.Iterator;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseSwipeActivity {
    /**
     * Filled in by FeedbackActivity$$ViewBinder.bind and nulled by its unbind.
     */
    @Bind(R.id.tbTitleBar) TitleBar tbTitleBar;
	@Bind(R.id.etFeedbackContent) EditText etFeedbackContent;
	@Bind(R.id.noScrollgridview) NoScrollGridView noScrollgridview;
	@Bind(R.id.textEmpty) TextView textEmpty;

    /**
     * Trimmed input text, captured when OK is pressed and sent as the content parameter.
     */
    private String content;

    /**
     * Bottom popup offering camera, album or cancel; built once in initView and shown from the
     * grid's trailing cell.
     */
    private PopupWindow pop = null;
    /**
     * Shared album helper; used here to register a photo taken with the camera.
     */
    private AlbumManager helper;
    /**
     * Request code tying the capture intent in photo() to its result in onActivityResult.
     */
    private static final int TAKE_PICTURE = 1;
    private static final int maxSize = 8;
    /**
     * Name of the last capture file, set in photo() and read back in onActivityResult to locate
     * the picture in the image cache folder.
     */
    private String fileName;
    private String deviceInfo;

    private PreviewImageAdapter adapter;
    /**
     * Content root of the window, used as the anchor when showing the popup at the bottom.
     */
    private View parentView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_feedback;
    }

    @SuppressLint("InflateParams")
    @Override
    public void initView() {
        initTitleBar();
        parentView = findViewById(android.R.id.content);

        helper = AlbumManager.getInstance();//图片选择
        helper.init(getApplicationContext());

        // The popup content is inflated without a parent, so its size comes from the explicit
        // width and height set below.
        pop = new PopupWindow(mContext);
		View view = getLayoutInflater().inflate(R.layout.popupwindow_item_feedback, null);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so the popup can be dismissed by outside touches and the
        // back key; focusable lets it receive the back key.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.popwin_anim_style);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        // All four views get the same listener type, which switches on the clicked ID; tapping the
        // popup's root area outside the buttons just dismisses it.
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button cameraButton = (Button) view.findViewById(R.id.itemPopupwindowsCamera);
        Button photoButton = (Button) view.findViewById(R.id.itemPopupwindowsPhoto);
        Button cancelButton = (Button) view.findViewById(R.id.itemPopupwindowsCancel);
        parent.setOnClickListener(new PopupMenuClickListener());
        cameraButton.setOnClickListener(new PopupMenuClickListener());
        photoButton.setOnClickListener(new PopupMenuClickListener());
        cancelButton.setOnClickListener(new PopupMenuClickListener());
        // A transparent selector hides the grid's default press highlight.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new PreviewImageAdapter(this);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                logd("tempSelectBitmap size=" + SelectionManager.selectedImages.size());
                // Cells 0 to size-1 are selected images, and the cell at index size is the add
                // cell. For example, with 3 images, position 3 opens the popup and positions 0-2
                // open the gallery.
                if(position == SelectionManager.selectedImages.size()) { // 点击加号按钮
                    pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                } else { // 点击查看图片
                    Intent intent = new Intent(mContext,
                            GalleryActivity.class);
                    // GalleryActivity reads this index as its starting page.
                    intent.putExtra("location", position);
                    startActivity(intent);
                }
            }
        });
	}

    private void initTitleBar() {
        tbTitleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭软键盘
                KeyboardUtil.hideKeyboard(etFeedbackContent, mContext);
                finish();
            }
        });

        tbTitleBar.setOKOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 确定 - 提交
                content = etFeedbackContent.getText().toString().trim();
                deviceInfo = DeviceInfo.getDeviceInfo(mContext);

                if (TextUtils.isEmpty(content)) {
                    showToast("反馈内容不能为空");
                } else {
                    // The upload size is the sum of the byte-array lengths of all selected images,
                    // kept in a long.
                    long size = 0;
                    for (ImageBean ib : SelectionManager.selectedImages) {
                        size += ib.getValue().length;
                        logd("上传文件大小为：" + ib.getValue().length + "B");
                    }
                    logd("上传文件总大小为：" + size + "B");

                    // The limit is checked before any request. For example, three images of
                    // 3,000,000 bytes each sum to 9,000,000, which is at least 8,000,000, so only
                    // a toast is shown and nothing is sent.
                    if (size >= 8000000) {
                        ToastUtils.showToast(mContext, "最大可上传" + "8M" + "文件");
                    } else {
                        PostParaMap map = PostParaMap.getInitPostParaMap();
                        // Shown here; every result and error callback of feedbackText, plus the
                        // upload error callback, dismisses it.
                        showProgressDialog();
                        map.put("content", content);

                        // deviceInfo is only added when DeviceInfo returned a non-empty string.
                        if (!TextUtils.isEmpty(deviceInfo)) {
                            map.put("deviceInfo", deviceInfo);//设备信息
                        }

                        // Fixed channel value sent with every submission.
                        map.put("channel", "3");
                        // With no images the text goes straight to the feedback URL; otherwise the
                        // images are uploaded first and feedbackText runs from the upload
                        // callback.
                        if (SelectionManager.selectedImages.size() == 0) {
                            feedbackText(map);
                        } else {
                            feedbackImageList(map);
                        }
                    }
                }
            }
        });
    }

	/**
	 * Shared click handler for the popup's views; every branch ends by dismissing the popup.
	 */
	private class PopupMenuClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.parent :
					pop.dismiss();
					break;
				case R.id.itemPopupwindowsPhoto :
					Intent intent = new Intent(mContext, ImageFileActivity.class);
					startActivity(intent); // 进入到相册选择界面
					pop.dismiss();
					break;
				// The camera opens only once the permission result arrives, via
				// onRequestPermissionsSuccess, while the popup closes right away.
				case R.id.itemPopupwindowsCamera :
					permissionOpenCamera();
					pop.dismiss();
					break;
				case R.id.itemPopupwindowsCancel :
					pop.dismiss();
					break;
			}
		}
	}

    /**
     * Bound to llQQ by the view binder, which already debounces; the ClickUtils check below adds
     * its own fast-double-click guard.
     */
    @OnClick(R.id.llQQ)
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {// 防止重复点击
            return;
        }

        switch (v.getId()) {
            case R.id.llQQ:
                ShareHelper.joinQqGroup(mContext);
                break;
        }
    }

    @Override
    public void onDestroy() {
		// The selection is static, so it must be cleared here or the next feedback screen would
		// start with these images.
		SelectionManager.clearAll(); // 清空选择列表
		// Requests tagged with TAG are cancelled when this screen is destroyed. Their callbacks
		// are then not delivered.
		RequestManager.getInstance().cancelRequests(TAG);
		super.onDestroy();
    }

    public void permissionOpenCamera() {
        PermissionGen.with(FeedbackActivity.this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.CAMERA
                )
                .request();
    }

    /**
     * Forwards the system result to PermissionGen, which calls the annotated success or fail
     * method for the matching request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void onRequestPermissionsSuccess(){
        photo();
    }

    @PermissionFail(requestCode = 100)
    public void onRequestPermissionsFail(){
        showToast("申请摄像头权限失败");
    }

    /**
     * Launches the system camera and asks it to write the picture to a time-stamped JPEG in the
     * image cache folder; the name is kept in fileName for onActivityResult.
     */
    public void photo() {
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileName =  DateUtil.now() + ".jpg";
        it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(StoragePaths.imageCacheDir, fileName)));
        it.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(it, TAKE_PICTURE);
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // A photo is added only when the capture succeeded and fewer than 9 images are
                // selected. For example, with 9 already selected the new photo is not added.
                if (SelectionManager.selectedImages.size() < 9 && resultCode == RESULT_OK) {
                    // Asks the media scanner to index the cache folder first, so the new picture
                    // becomes visible to gallery apps.
                    folderScan(StoragePaths.imageCacheDir);
                    helper.addImage(StoragePaths.imageCacheDir + fileName);
                    // The adapter updates textEmpty's visibility now that the selection changed.
                    adapter.updateVisibility(textEmpty);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        logd("回到onResume");
        // Runs on every return to this screen, since the gallery screen can delete from the shared
        // selection.
        adapter.updateVisibility(textEmpty);
    }

    /**
     * Uploads all selected images along with the form map. The response is parsed as a JSON array
     * of objects, and each url found is added to the same map before the text is posted.
     */
    private void feedbackImageList(final PostParaMap map) {
        RequestManager.getInstance().uploadImages(TAG, map, SelectionManager.selectedImages,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {  //遍历JSONArray
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                Iterator<String> keys = jsonObject.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    if (key.equals("url")) {
                                        String url = jsonObject.getString(key);
                                        // Each URL is keyed by its array index:
                                        // [{"url":"a"},{"url":"b"}] adds url0=a and url1=b.
                                        map.put(key + i, url);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even after a JSONException, so the text is still posted with
                        // whatever URLs were added before the failure.
                        feedbackText(map);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On upload failure the text is not posted; the dialog closes and an error
                        // toast is shown.
                        dismissProgressDialog();
                        RequestManager.showErrorToast(mContext, error);
                    }
                });

    }

    private void feedbackText(PostParaMap map) {
        RequestManager.getInstance().postJson(TAG, ApiUrls.FEEDBACK_URL, map,
        new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgressDialog();
                logd("提交用户反馈成功，返回值：" + response.toString());
                try {
                    // A result of 1 shows success and closes the screen. Any other value shows a
                    // failure toast, and a missing or non-integer result shows a parse-error
                    // toast; in both cases the screen stays open.
                    if (1 == response.getInt("result")) {
                        showToast("提交用户反馈成功");
                        finish();
                    } else {
                        showToast("提交失败，请检测网络连接");
                    }
                } catch (JSONException e) {
                    showToast("数据解析错误");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                RequestManager.showErrorToast(mContext, error);
                showToast("提交失败,请检查网络连接");
            }
        });
    }

    /**
     * Broadcasts a scan request for one file so the media scanner indexes it.
     */
    private void fileScan(String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path));
        sendBroadcast(intent);
    }

    /**
     * Walks the folder recursively and requests a scan for each .mp4, .mp3 or .jpg file; nothing
     * happens if the path is missing or is not a folder.
     */
    private void folderScan(String path) {
        File cache = new File(path);
        if (cache.exists() && cache.isDirectory()) {

            File[] files = cache.listFiles();
            for (File file : files) {
                if (file.isFile()) {
                    String fileName = file.getName();
                    if (fileName.endsWith(".mp4") || fileName.endsWith(".mp3") || fileName.endsWith(".jpg")) {
                        fileScan(file.getAbsolutePath());
                    }
                } else {
                    // Anything that is not a plain file is treated as a subfolder and scanned the
                    // same way.
                    folderScan(file.getAbsolutePath());
                }
            }
        }
    }

}
