/*
 * Lists health tips in a two-column grid and opens a detail fragment when a tip is tapped. After
 * setup, onViewCreated picks the source. It uses the local database when the database's tip count
 * matches the total saved from the last server reply. Otherwise it makes a Retrofit call, whose
 * tips are written to the database and handed to setHealthTipsData, which installs a new
 * HealthTips adapter. Empty lists, failed calls, unknown statuses and a missing connection show
 * the no-record text and hide the grid, and a status equal to the 401 flag asks the dashboard to
 * log out.
 */
package com.welvenix.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.ApiFunction;
import com.welvenix.api.model.HealthTipsModel;
import com.welvenix.api.responces.HealthTipsResponce;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.DatabaseHelper;
import com.welvenix.utils.PreferencesKeys;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragHealthTips extends BaseFragment {
	String TAG = FragHealthTips.class.getSimpleName();
	Call callApiMethod;

	/**
	 * Tips from the latest server reply. The list is rebuilt on each successful call, and the same
	 * tips are also stored in the database.
	 */
	ArrayList<HealthTipsModel> arrHealthTips;
	HealthTips healthTips;
	DatabaseHelper dbHelper;
	CustomProgressDialog customProgressDialog;

	@BindView(R.id.tvHeaderHealthTip)
	TextView tvHeaderHealthTip;
	@BindView(R.id.recyclerHealthTip)
	RecyclerView recyclerHealthTip;
	@BindView(R.id.tvNoRecordFound)
	TextView tvNoRecordFound;
	@BindView(R.id.ivBack)
	ImageView ivBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_healthtips, container, false);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		try {
			/** =========Google Analytics============ **/
			App.getInstance().trackScreenView(AppFlag.GAI_HealthTipsListing);
			App.appTrackScreen(getActivity(),AppFlag.GAI_HealthTipsListing);
			/** =========Google Analytics============ **/

			initialize();
			// Must follow initialize, which creates dbHelper and the progress dialog that both
			// data paths below use.
			setFonts();
			clickEvent();

			// Use the cached tips when the local count matches the last count reported by the server
			if (dbHelper.getTotalHealthTips() == App.sharePrefrences.getIntPref(PreferencesKeys.strTotalHealtTips) &&
					App.sharePrefrences.getIntPref(PreferencesKeys.strTotalHealtTips) > 0) {
				// Example: with 12 rows stored and 12 saved as the server total, the tips are read
				// from the database. With 10 stored against 12, or with a saved total of 0, the
				// code falls through to the network call.
				setHealthTipsData(dbHelper.getAllHealthTips());
			} else {
				// The network path both shows the tips and refreshes the database and the saved
				// total for the next visit.
				apiHealthTipsList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clickEvent() {
		try {
			ivBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((ActDashboard) getActivity()).onBackPressed();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setFonts() {
		try {
			tvHeaderHealthTip.setTypeface(App.getFont_SemiBold());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initialize() {
		try {
			dbHelper = new DatabaseHelper(getActivity());
			customProgressDialog = new CustomProgressDialog(getActivity());
			RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
			// Tips are laid out two per row.
			recyclerHealthTip.setLayoutManager(new GridLayoutManager(getActivity(), 2));
			recyclerHealthTip.setItemAnimator(new DefaultItemAnimator());
			// Up to 20 rows that have scrolled off screen are kept bound, so scrolling back to
			// them does not rebind.
			recyclerHealthTip.setItemViewCacheSize(20);
			recyclerHealthTip.setDrawingCacheEnabled(true);
			recyclerHealthTip.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

			tvNoRecordFound.setTypeface(App.getFont_Regular());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void apiHealthTipsList() {
		try {
			// Without a connection no request is made; the empty state and a snackbar message are
			// shown instead.
			if (App.isInternetAvail(getActivity())) {
				// The dialog shown here is dismissed first thing in onResponse and also in
				// onFailure, so it closes on either outcome.
				customProgressDialog.show();
				callApiMethod = App.getRetrofitApiService().list_health_tips(ApiFunction.OP_LIST_HEALTH_TIPS, "");
				App.showLog(TAG, "OP_LIST_HEALTH_TIPS--" + ApiFunction.OP_LIST_HEALTH_TIPS);

				callApiMethod.enqueue(new Callback<HealthTipsResponce>() {
					@Override
					public void onResponse(Call<HealthTipsResponce> call, Response<HealthTipsResponce> response) {
						try {
							customProgressDialog.dismiss();
							HealthTipsResponce healthTipsResponce = response.body();
							// Retrofit leaves the body null for replies that are not successful.
							// Here only the error body is logged and the views are left unchanged.
							if (healthTipsResponce == null) {
								App.showLogResponce("--null response--", "==Something wrong=");
								ResponseBody rb = response.errorBody();
								if (rb != null) {
									try {
										App.showLogResponce("------ Api Resonponce Body Null ----------", " -/- " + rb.string());
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else {
								App.showLog(TAG, "===Response==" + response.body().toString());
								App.showLogResponce("OP_LIST_HEALTH_TIPS: ", new Gson().toJson(response.body()));
								if (healthTipsResponce != null && healthTipsResponce.status != null) {
									if (healthTipsResponce.status.equalsIgnoreCase("1")) {
										// The server's total is saved before the list is checked,
										// so the next visit compares the database count against
										// it. A total that is not a whole number makes parseInt
										// throw, and the catch below then skips the rest of the
										// handling.
										App.sharePrefrences.setPref(PreferencesKeys.strTotalHealtTips, Integer.parseInt(healthTipsResponce.data.total_healthtips));
										if (healthTipsResponce.data.arrHealthTips != null && healthTipsResponce.data.arrHealthTips.size() > 0) {
											arrHealthTips = new ArrayList<>();
											arrHealthTips.addAll(healthTipsResponce.data.arrHealthTips);
											// Each tip is inserted into the local database so that
											// later visits can be served from it when the counts
											// match.
											for (int i = 0; i < arrHealthTips.size(); i++) {
												dbHelper.dbInsertHealthTips(arrHealthTips.get(i));
											}
											if (arrHealthTips != null && arrHealthTips.size() > 0) {
												setHealthTipsData(arrHealthTips);
											} else {
												tvNoRecordFound.setVisibility(View.VISIBLE);
												recyclerHealthTip.setVisibility(View.GONE);
											}
										} else {
											tvNoRecordFound.setVisibility(View.VISIBLE);
											recyclerHealthTip.setVisibility(View.GONE);
										}
									} else if (healthTipsResponce != null && healthTipsResponce.status.equalsIgnoreCase(AppFlag.api401)) {
										((ActDashboard) getActivity()).apiLogout();
									} else {
										// Any other status shows the empty state, together with
										// the server's message if one came back.
										tvNoRecordFound.setVisibility(View.VISIBLE);
										recyclerHealthTip.setVisibility(View.GONE);

										if (healthTipsResponce != null && healthTipsResponce.msg != null) {
											App.showSnackBar(ActDashboard.viewShowSnackBar, healthTipsResponce.msg.toString());
										}
									}
								} else {
									// A body without a status is handled like an empty list.
									tvNoRecordFound.setVisibility(View.VISIBLE);
									recyclerHealthTip.setVisibility(View.GONE);
									App.showLog(TAG, "------------- API Fails -------------");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Call<HealthTipsResponce> call, Throwable t) {
						// On a network or conversion failure, the grid is hidden, the empty text
						// is shown and the dialog is closed.
						tvNoRecordFound.setVisibility(View.VISIBLE);
						recyclerHealthTip.setVisibility(View.GONE);
						t.printStackTrace();
						customProgressDialog.dismiss();
						App.showLog(TAG, "===main===onFailure=====");
					}
				});
			} else {
				tvNoRecordFound.setVisibility(View.VISIBLE);
				recyclerHealthTip.setVisibility(View.GONE);

				App.showSnackBar(ActDashboard.viewShowSnackBar, getResources().getString(R.string.errNoInternetConnection));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces any existing adapter with a new one over the given list; the adapter holds this
	 * list by reference.
	 */
	public void setHealthTipsData(ArrayList<HealthTipsModel> healthTip) {
		try {
			healthTips = new HealthTips(getActivity(), healthTip);
			recyclerHealthTip.setAdapter(healthTips);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adapter For Displaying RecyclerView
	 ***/
	public class HealthTips extends RecyclerView.Adapter<HealthTips.VersionViewHolder> {
		/**
		 * getItemCount reads this list's size, so it must not be null.
		 */
		ArrayList<HealthTipsModel> arrHealthTips;
		Context mContext;

		class VersionViewHolder extends RecyclerView.ViewHolder {
			ImageView ivImgHealth;
			TextView tvTitle;
			LinearLayout llMainlay;

			public VersionViewHolder(View itemView) {
				super(itemView);
				ivImgHealth = (ImageView) itemView.findViewById(R.id.ivImgHealth);
				tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
				llMainlay = (LinearLayout) itemView.findViewById(R.id.llMainlay);
				tvTitle.setTypeface(App.getFont_Regular());
			}
		}

		public HealthTips(Context mContext, ArrayList<HealthTipsModel> arrHealthTips) {
			this.arrHealthTips = arrHealthTips;
			this.mContext = mContext;
		}

		@Override
		public VersionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_healthtip, viewGroup, false);
			return new VersionViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(VersionViewHolder versionViewHolder, int i) {
			try {
				// Position i indexes straight into the list held by this adapter.
				final HealthTipsModel healthTip = arrHealthTips.get(i);
				// A null image string becomes a null Uri, for which Picasso sets the placeholder
				// and loads nothing.
				Picasso.get().load(healthTip.image == null ? null : Uri.parse(healthTip.image)).placeholder(getResources().getDrawable(R.drawable.placeholder)).into(versionViewHolder.ivImgHealth);
				versionViewHolder.tvTitle.setText(healthTip.title);

				versionViewHolder.llMainlay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Navigation happens only when this fragment has a navigation host. The
						// tapped tip is passed to the detail screen together with the health-tips
						// header text.
						if (mFragmentNavigation != null) {
							mFragmentNavigation.pushFragment(FragCommonDetails.newInstanceHealthTip(getString(R.string.header_HealthTips), healthTip));
						}
					}
				});

				setAnimation(versionViewHolder.llMainlay, i);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Animates each row only the first time it appears
		private void setAnimation(View viewToAnimate, int position) {
			// Example: with the stored position at 3, rows 0 to 3 bind without animation, while
			// row 4 slides in and raises the stored value to 4. The value lives in AppFlag,
			// outside this adapter, so a new adapter starts from the previous value unless that
			// value is reset somewhere else.
			if (position > AppFlag.LastPosition_HealthTips) {
				viewToAnimate.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_up));
				AppFlag.LastPosition_HealthTips = position;
			}
		}

		@Override
		public int getItemCount() {
			// Reads the size of the list passed to the constructor.
			return arrHealthTips.size();
		}
	}
}
