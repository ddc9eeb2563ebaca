/*
 * Lets the user browse the JPEG photos saved in the app's external pictures folder, newest first,
 * one photo per page. onCreate sets up the toolbar, then initData loads and sorts the file list,
 * and initView builds the pager over that same list, so initData must run first.
 * updateImagesDetailInfo puts a position's date, time and counter on the toolbar. The delete
 * button confirms through a dialog that ends in deleteImage, which shrinks the shared list,
 * refreshes the pager, removes the file and finishes the screen once no photos remain.
 */
package com.tencent.mocmna.camera;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallalia.android.lib.router.annotation.Module;
import com.tencent.mna.MnaBaseActivityWithAD;
import com.tencent.mna.lib.utils.DateUtil;
import com.tencent.mocmna.utils.CacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.Logger;
import unnamed.R;

@Module("imageviewer")
public class ImageViewerActivity extends MnaBaseActivityWithAD {

    private List<File> mData;
    private TextView mDelete;
    private TextView mImageNums;
    private ViewPager mViewPager;
    private ImagePagerAdapter mImagesAdapter;
    private  File mSavePhotoFile;
    /**
     * Index in mData of the photo that deleteImage acts on; it starts at 0, the page shown first.
     */
    int mCurrentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the status bar becomes translucent here; the navigation bar keeps its default look.
        if(Build.VERSION.SDK_INT >= 19){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_image_viewer);
        mToolbar = (Toolbar) findViewById(R.id.image_toolbar);
        mToolbar.setNavigationOnClickListener(new ToolbarBackListener(this));
        mToolbar.setNavigationIcon(R.drawable.btn_common_return);

        initData();
        initView();
    }

    private void initView() {
        mImageNums = (TextView) findViewById(R.id.image_nums);

        mDelete = (TextView) findViewById(R.id.delete);
        mDelete.setOnClickListener(new DeleteClickListener(this));

        mViewPager = (ViewPager) findViewById(R.id.image_vp);
        mImagesAdapter = new ImagePagerAdapter(this, mData);

        mViewPager.setAdapter(mImagesAdapter);
        mViewPager.addOnPageChangeListener(new PageChangeListener(this));
        // Shows the first page's details directly instead of waiting for a page change.
        mViewPager.setCurrentItem(0);
        updateImagesDetailInfo(0);
    }


    private  void initData() {

        mSavePhotoFile = this.getExternalFilesDir("pictures");
        //获取目录下所有文件
        File[] files = mSavePhotoFile.listFiles(new JpgFileFilter(this));
        // The files are wrapped in an ArrayList because the fixed-size list from Arrays.asList
        // rejects remove, which deleteImage needs.
        mData = new ArrayList<File>(Arrays.asList(files));
        // Sorts newest first by last-modified time, so index 0 is the most recent photo.
        Collections.sort(mData, new FileDateComparator());
    }

    final void updateImagesDetailInfo(int position) {
        // Does nothing on an empty list. The counter is 1-based: position 0 of 5 files shows
        // "1/5".
        if (mData != null && mData.size() > 0) {
            File file = mData.get(position);
            // Both the date title and the time subtitle come from the file's last-modified time.
            String mDate = DateUtil.getDateEN(file.lastModified(), "yyyy年MM月dd日");
            String mTime = DateUtil.getDateEN(file.lastModified(), "HH:mm");
            mToolbar.setTitle(mDate);
            mToolbar.setSubtitle(mTime);
            mToolbar.setSubtitleTextColor(0xffffffff);
            mImageNums.setText( position + 1 + "/" + mData.size() );
        }
    }

    /**
     * Pages read from the same List object as mData, so removals made in deleteImage appear here
     * after notifyDataSetChanged.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        Context context;
        List<File> files;

        public ImagePagerAdapter(Context context, List<File> files) {
            this.context = context;
            this.files = files;
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is the ImageView itself, because instantiateItem returns the view it
            // added.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createImageView(container, position);
        }

        public ImageView createImageView(ViewGroup container, int position) {
            File file = files.get(position);
            ImageView imageView = new ImageView(context);
            imageView.setImageURI(Uri.fromFile(file));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so after a delete the pages match the shortened list instead of keeping old images.
            return POSITION_NONE;
        }
    }

    final void deleteImage(){
        Logger.logWarn("deleteImage mCurrentPosition:" + mCurrentPosition);
        // Ignores the call when the list is empty or the index is past its end.
        if (mData != null && mData.size() > 0 && mCurrentPosition < mData.size()) {
            // 删除指定照片
            File mCurrentDeletImage = new File(mData.get(mCurrentPosition).getAbsolutePath());
            mData.remove(mCurrentPosition);
            mImagesAdapter.notifyDataSetChanged();
            // When the newest photo at index 0 is removed, the next photo becomes index 0 and is
            // saved as save_photo_path, the key LastPhotoLoader reads for the camera thumbnail. If
            // no photos remain, the stored path is left as it was.
            if (mCurrentPosition == 0) {
                // 更新SP数据
                if (mData.size() > 0) {
                    CacheUtils.putString(this, "preference_camera_scan", "save_photo_path", mData.get(mCurrentPosition).getAbsolutePath());
                }
            }
            mCurrentDeletImage.delete();
            // For example, deleting index 0 of 3 shows the former second photo as "1/2"; deleting
            // the only remaining photo closes the screen.
            if (mData != null && mData.size() > 0) {
                updateImagesDetailInfo(mCurrentPosition);
            } else {
                finish();
            }
        }
    }

    /**
     * Orders files by last-modified time, descending: a later-modified file sorts first, and equal
     * times compare as 0.
     */
    public class FileDateComparator implements Comparator {

        @Override
        public int compare(Object arg0, Object arg1) {
            File file0 = (File) arg0;
            File file1 = (File) arg1;
            if (file0.lastModified() < file1.lastModified()) { //由大到小排序
                return 1;
            } else if (file0.lastModified() == file1.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
