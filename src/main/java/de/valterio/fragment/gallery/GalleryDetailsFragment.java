package de.valterio.fragment.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;
import de.valterio.activity.FullScreenContentActivity;
import de.valterio.adapter.GalleryAdapter;
import de.valterio.fragment.NonLiveDataFragment;

import java.util.ArrayList;

public class GalleryDetailsFragment extends NonLiveDataFragment implements GalleryAdapter.OnGalleryPictureItemListener {

    private RecyclerView recyclerView = null;
    private GalleryAdapter adapter = null;
    /**
     * Empty defaults, replaced by the argument lists when arguments exist; these same list
     * references are later sent to the full-screen screen.
     */
    private ArrayList<String> images = new ArrayList<>();
    private ArrayList<String> copyrights = new ArrayList<>();
    private String title = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so the adapter exists before onCreateView fills it; this fragment is
        // registered as its click listener.
        adapter = new GalleryAdapter(getActivityContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // With attachToRoot true, inflate returns rootView itself, so the lookups below search the
        // whole base layout.
        View inView = inflater.inflate(R.layout.fragment_gallery_details, rootView, true);
        recyclerView = inView.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (getArguments() != null) {
            title = getArguments().getString("title");
            images = getArguments().getStringArrayList("galleryImages");
            copyrights = getArguments().getStringArrayList("galleryImagesCopyrights");
            adapter.setData(images, copyrights);
        }
        TextView titleView = inView.findViewById(R.id.title);
        titleView.setText(title);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is attached only now, after the view and its data have been set up.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onGalleryPictureClicked(String image, int position) {
        Intent intent = new Intent(getContext(), FullScreenContentActivity.class);
        // The full-screen activity reads these keys; the position selects the image it opens
        // first.
        intent.putExtra("contentKey", "teamGallery");
        intent.putExtra("position", position);
        intent.putExtra("galleryImages", images);
        intent.putExtra("galleryImagesCopyrights", copyrights);
        getContext().startActivity(intent);
    }
}
