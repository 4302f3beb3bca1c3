/*
 * Composes a post of text plus up to nine pictures. The grid shows one thumbnail per chosen
 * picture followed by a fixed add cell. Tapping the add cell opens a multi-select photo picker,
 * and each returned file is compressed, stored in imageFiles and given a thumbnail in bitmaps; the
 * two lists stay in the same order, so one index removes from both. The publish button refuses a
 * post with neither text nor pictures. With pictures, it uploads them on a background thread and
 * joins their urls and keys with commas; with text alone, it publishes with empty strings.
 */
package com.my.easy.kaka.uis.activities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.FileObsEntity;
import com.my.easy.kaka.uis.adapters.GridImageAdapter;
import com.my.easy.kaka.utils.BitmapSampler;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.DebouncedClickListener;
import com.my.easy.kaka.utils.FileTransferUtils;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mabeijianxi.camera.util.StringUtils;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SendCircleActivity extends BaseSwipeBackActivity {


    /**
     * Request code for the photo picker; onActivityResult matches on it to read the picked paths.
     */
    private static int photoRequestCode = 1111;
    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @BindView(R.id.pre_tv_title)
    TextView preTvTitle;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.content_et)
    EditText editText;
    private String picturePath;
    private GridImageAdapter photoAdapter;
    /**
     * Grid thumbnails. The last entry is always the add-picture cell, so the size is one more than
     * the picture count.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    private GridView gridView;

    /**
     * Compressed files to upload, in the same order as bitmaps without its trailing add cell.
     */
    private List<File> imageFiles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_circle;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ok.setText("发布");
        ok.setVisibility(View.VISIBLE);
        ok.setBackgroundResource(R.drawable.shape_sure_bt);
        ok.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClick(View view) {
                String contentT = editText.getText().toString().trim();
                // Only a post with no text and no pictures is refused; pictures alone or text
                // alone are accepted.
                if (StringUtils.isEmpty(contentT)&(imageFiles.size()==0)) {
                    showToast("发布的内容不能为空");
                } else if (imageFiles.size() > 0) {
                    showLoading("正在提交");
                    // The worker gets a copy, so removals from imageFiles on the UI thread during
                    // the upload do not change what is sent.
                    final List<File> files = new ArrayList<>(imageFiles);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty result from the conversion counts as a failed upload
                            // and goes to the else branch.
                            List<FileObsEntity> obslist = FileTransferUtils.toEntities(files);
                            StringBuffer urlSb = new StringBuffer("");
                            if (obslist != null && obslist.size() != 0) {
                                StringBuffer urlSb1 = new StringBuffer("");
                                StringBuffer keySb2 = new StringBuffer("");
                                // Joins the urls with commas and no trailing comma: entities with
                                // urls a, b and c give "a,b,c", and a single entity gives just
                                // "a".
                                for (int w = 0; w < obslist.size(); w++) {
                                    urlSb1.append(obslist.get(w).getUrl());
                                    if (obslist.size() > 1 && w != obslist.size() - 1) {
                                        urlSb1.append(",");
                                    }
                                }
                                // Keys are joined the same way and in the same order, so the n-th
                                // key belongs to the n-th url.
                                for (int r = 0; r < obslist.size(); r++) {
                                    keySb2.append(obslist.get(r).getObskey());
                                    if (obslist.size() > 1 && r != obslist.size() - 1) {
                                        keySb2.append(",");
                                    }
                                }
                                String picUrl = urlSb1.toString();
                                String picObsKey = keySb2.toString();

                                publish(picUrl, picObsKey);
                            } else {
                                Log.i("info", "图片上传失败");
                                // On failure the loading indicator is dismissed and nothing is
                                // published.
                                dismissLoading();
                            }
                        }
                    }).start();
                }else{
                    // Text-only post: empty url and key strings stand for no pictures.
                    publish("","");
                }
            }
        });
        // Seeds the grid with the add-picture cell; new pictures are always inserted before it.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_addpic);
        bitmaps.add(bm);
        gridView = findViewById(R.id.gridView1);
        photoAdapter = new GridImageAdapter(getApplicationContext(), bitmaps, gridView);
        gridView.setAdapter(photoAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Ten entries means nine pictures plus the add cell, which is the limit.
                if (bitmaps.size() == 10) {

                    Toast.makeText(SendCircleActivity.this, "图片数9张已满", Toast.LENGTH_SHORT)
                            .show();

                } else if (position == bitmaps.size() - 1) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(SendCircleActivity.this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true);
                    // The picker may return only what is left of nine: with three pictures,
                    // bitmaps holds 4 entries and 10 − 4 = 6 more can be picked.
                    intent.setMaxTotal(10 - bitmaps.size());
                    startActivityForResult(intent, photoRequestCode);
                } else {
                    //底行选加填，其他行长按删除填行
                    ChatHelper.showToast(SendCircleActivity.this, "长按可选择删除");
                }
            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View arg1, final int position, long arg3) {
                removePhoto(position);

                return true;
            }
        });

    }

    /**
     * Asks for confirmation, then removes the picture at position from both lists so that
     * thumbnails and files stay aligned.
     */
    protected void removePhoto(final int position) {

        // the last cell is the "add picture" button, not a picture
        if (position == bitmaps.size() - 1) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认移除已添加图片吗？");
        builder.setTitle("提示");

        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // The same index is valid in both lists, because each compressed file and its
                // thumbnail are added together in onSuccess.
                bitmaps.remove(position);
                imageFiles.remove(position);

                photoAdapter.notifyDataSetChanged();

            }
        });

        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            if (data != null) {

                ContentResolver cr = getContentResolver();

                Uri originalUri = data.getData();
                String filePath = null;

                try {
                    String[] proj = {MediaStore.Images.Media.DATA};

                    Cursor cursor = managedQuery(originalUri, proj, null, null, null);

                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                    cursor.moveToFirst();

                    filePath = cursor.getString(columnIndex);

                    picturePath = filePath;
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        } else if (requestCode == photoRequestCode) {
            if (data != null) {

                // The picker returns file paths under "select_result"; each path is checked and
                // compressed on its own.
                ArrayList<String> photos = data.getStringArrayListExtra("select_result");

                if (photos.size() > 0) {
                    for (int i = 0; i < photos.size(); i++) {

                        String nativePath = photos.get(i);
                        Log.i("info", "选择的图片路劲==" + nativePath);
                        //若图片文件不存在
                        try {
                            File file = new File(nativePath);
                            // A missing file only shows a toast; the remaining picked paths are
                            // still processed.
                            if (!file.exists()) {
                                showToast(getResources().getString(R.string.this_file_nonentity));
                            } else {
                                // Each file gets its own compression job. The listener adds to the
                                // lists only on success, so a failed compression leaves both lists
                                // unchanged.
                                Luban.with(this)
                                        .load(file)
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {
                                                // 压缩开始前调用，可以在方法内启动 loading UI
                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                // 压缩成功后调用，返回压缩后的图片文件
                                                Log.i("info", "文件长度2==" + file.length());
                                                imageFiles.add(file);

                                                // The grid thumbnail is decoded from the compressed
                                                // file rather than from the picked original.
                                                Bitmap tempBitmap = BitmapSampler.decodeSampledBitmap(file.getPath(), 300, 300);

                                                    /*清除最后一个“+”号图片，加入选择的图片，再加入”+”图片*/
                                                bitmaps.remove(bitmaps.size() - 1);
                                                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_addpic);

                                                bitmaps.add(tempBitmap);
                                                bitmaps.add(bmp);

                                                photoAdapter.notifyDataSetChanged();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // 当压缩过程出现问题时调用
                                            }
                                        }).launch();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Handles clicks on the bound views.
     */
    @OnClick(R.id.pre_v_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Called from the upload thread and from the UI thread; synchronized makes those calls run one
     * at a time.
     */
    private synchronized void publish(String urls, String keys) {

    }
}
