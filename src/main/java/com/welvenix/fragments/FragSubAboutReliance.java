/*
 * Shows one section of About the hospital: its title, its description rendered from HTML, and a
 * vertical list of its sub items. newInstance stores the section in the arguments. onViewCreated
 * reads it back, tracks a screen name made from a fixed prefix plus the section title, and fills
 * the header and description. It then hands the sub items to the inner SubAboutRelianceAdapter,
 * which binds each row's title, HTML description and optional image. Setup and row binding each
 * catch and print their own exceptions.
 */
package com.welvenix.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.model.AboutRelianceModel;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;

import java.util.ArrayList;

/**
 * One section of About the hospital: its title, its description and its sub items.
 */
public class FragSubAboutReliance extends BaseFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvHeaderAboutReliance)
    TextView tvHeaderAboutReliance;
    @BindView(R.id.tvAboutDesc)
    TextView tvAboutDesc;
    @BindView(R.id.recyclerAboutReliance)
    RecyclerView recyclerAboutReliance;

    /**
     * Read from the arguments in onViewCreated. Every later step dereferences it, so a missing
     * argument ends setup in the catch.
     */
    AboutRelianceModel aboutRelianceModel;

    public FragSubAboutReliance() {
    }

    public static FragSubAboutReliance newInstance(AboutRelianceModel aboutRelianceModel) {
        Bundle args = new Bundle();
        // Stored under the same key that onViewCreated reads.
        args.putSerializable("com.welvenix", aboutRelianceModel);
        FragSubAboutReliance fragment = new FragSubAboutReliance();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_subaboutreliance, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            if (getArguments() != null) {
                aboutRelianceModel = (AboutRelianceModel) getArguments().getSerializable("com.welvenix");
            }
            // The screen name is AppFlag.GAI_AboutRelianceHospital, then " - ", then the section
            // title. A section titled "Awards" is tracked as that prefix followed by " - Awards".
            App.getInstance().trackScreenView(AppFlag.GAI_AboutRelianceHospital + " - " + aboutRelianceModel.title);
            App.appTrackScreen(getActivity(), AppFlag.GAI_AboutRelianceHospital + " - " + aboutRelianceModel.title);

            tvHeaderAboutReliance.setTypeface(App.getFont_SemiBold());
            tvAboutDesc.setTypeface(App.getFont_Regular());
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActDashboard) getActivity()).onBackPressed();
                }
            });

            tvHeaderAboutReliance.setText(aboutRelianceModel.title);
            // A null description gives an empty text. Otherwise Html.fromHtml turns the markup
            // into styled text, so tags are shown as formatting, not literally.
            tvAboutDesc.setText(aboutRelianceModel.desc == null ? "" : Html.fromHtml(aboutRelianceModel.desc));
            recyclerAboutReliance.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Turned off so that the list does not scroll by itself inside its parent and moves
            // with the rest of the page.
            recyclerAboutReliance.setNestedScrollingEnabled(false);
            // With no sub item list, no adapter is set and the list stays empty.
            if (aboutRelianceModel.arrSubAboutReliance != null) {
                recyclerAboutReliance.setAdapter(new SubAboutRelianceAdapter(getActivity(), aboutRelianceModel.arrSubAboutReliance));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* ------------------------ Sub items Adapter -------------------------*/

    public class SubAboutRelianceAdapter extends RecyclerView.Adapter<SubAboutRelianceAdapter.VersionViewHolder> {
        /**
         * Only ever built with a non-null list, because onViewCreated checks for null first;
         * getItemCount relies on that.
         */
        ArrayList<AboutRelianceModel.SubAboutReliance> arrSub;
        Context mContext;

        public SubAboutRelianceAdapter(Context context, ArrayList<AboutRelianceModel.SubAboutReliance> arrSub) {
            this.arrSub = arrSub;
            mContext = context;
        }

        @Override
        public VersionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_subaboutreliance, viewGroup, false);
            return new VersionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final VersionViewHolder viewHolder, final int i) {
            try {
                // A failure while binding one row is printed and leaves that row partly filled,
                // without stopping the other rows.
                AboutRelianceModel.SubAboutReliance model = arrSub.get(i);
                viewHolder.tvSubTitle.setText(model.title);
                viewHolder.tvSubDesc.setText(model.desc == null ? "" : Html.fromHtml(model.desc));
                // Picasso shows the placeholder while the image at that URI loads. A null or empty
                // image string hides the image view instead.
                if (model.image != null && model.image.length() > 0) {
                    Picasso.get().load(Uri.parse(model.image)).placeholder(getResources().getDrawable(R.drawable.placeholder)).into(viewHolder.ivSubImg);
                } else {
                    viewHolder.ivSubImg.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return arrSub.size();
        }

        /**
         * Fonts are set once when a holder is created, not on every bind, because recycled holders
         * keep them.
         */
        class VersionViewHolder extends RecyclerView.ViewHolder {
            ImageView ivSubImg;
            TextView tvSubTitle, tvSubDesc;

            public VersionViewHolder(View view) {
                super(view);
                ivSubImg = (ImageView) view.findViewById(R.id.ivSubImg);
                tvSubTitle = (TextView) view.findViewById(R.id.tvSubTitle);
                tvSubDesc = (TextView) view.findViewById(R.id.tvSubDesc);
                tvSubTitle.setTypeface(App.getFont_SemiBold());
                tvSubDesc.setTypeface(App.getFont_Regular());
            }
        }
    }
}
