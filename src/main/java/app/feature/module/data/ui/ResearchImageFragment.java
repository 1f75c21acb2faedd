/*
 * Shows one image full-screen in a zoomable PhotoView. newInstance stores the URL in the arguments
 * bundle, onCreate reads it back, and onCreateView inflates the layout and loads the image. A tap
 * on the photo finishes the host activity.
 */
package app.feature.module.data.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norvarex.dingdatacontact.R;

import common.annotation.ResourceLayoutHint;

import app.image.module.ImageLoader;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片查看Fragment
 */
public class ResearchImageFragment extends Fragment {

    private PhotoView photoView;
    private String imageUrl;


    /**
     * Passing the URL through arguments, rather than a field, lets it survive when the system
     * recreates the fragment.
     */
    public static ResearchImageFragment newInstance(String url) {

        ResearchImageFragment fragment = new ResearchImageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        //TODO 没有考虑空指针异常的问题
        imageUrl = arguments.getString("url");

    }
    @Override
    @ResourceLayoutHint
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_img, container, false);
        photoView = view.findViewById(R.id.photoview);
        // Returning true consumes long presses, so nothing else reacts to them.
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // This closes the whole activity, not just this fragment.
                ResearchImageFragment.this.getActivity().finish();
            }
        });

        // imageUrl is already set here, because onCreate runs before onCreateView.
        ImageLoader.with(getContext())
                .load(imageUrl)
                .into(photoView);
        return view;
    }

}
