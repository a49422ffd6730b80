/*
 * Builds the dashboard's "more" screen. A header shows the signed-in user's photo, name and email
 * from shared preferences, or a login prompt when no login is stored. A notification icon's
 * drawable reflects a stored badge count, and a list of menu rows is built from the parallel
 * arrays in TempData. onViewCreated runs these steps in a fixed order: screen tracking, badge
 * icon, header setup, click wiring, then list filling. Row taps and popup items push the matching
 * fragment through mFragmentNavigation, and logout goes through a confirmation dialog before
 * ActDashboard.apiLogout is called.
 */
package com.welvenix.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.activity.ActLogin;
import com.welvenix.api.model.MenuModel;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.PreferencesKeys;
import com.welvenix.utils.TempData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;

public class FragMenu extends BaseFragment {

    String TAG = FragMenu.class.getSimpleName();






    //==============================================================================================
    //____________________________________  Variable Declaration  ____________________________________

    @BindView(R.id.ivUserImg)
    ImageView ivUserImg;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserEmail)
    TextView tvUserEmail;
    @BindView(R.id.tvUserCity)
    TextView tvUserCity;
    @BindView(R.id.tvUserCityChange)
    TextView tvUserCityChange;
    @BindView(R.id.ivNotification)
    ImageView ivNotification;
    @BindView(R.id.ivMenuOption)
    ImageView ivMenuOption;
    @BindView(R.id.rlUserLocation)
    RelativeLayout rlUserLocation;
    @BindView(R.id.rlUserDetails)
    RelativeLayout rlUserDetails;
    @BindView(R.id.recyclerMenu)
    RecyclerView recyclerMenu;



    /**
     * Adapter and its backing list are replaced each time setMenuListData runs, so they always
     * match the current TempData arrays.
     */
    MenuItemsAdapter menuItemsAdapter;
    ArrayList<MenuModel> arrMenuItems;
    CustomProgressDialog customProgressDialog;

    Call callApiMethod;

    //---------------------------------------------------------------------------------------


    //==============================================================================================
    //____________________________________  Lifecycle Methods  ____________________________________

    //---------------------current Class Constructor---------------------
    public FragMenu() {
        // Required empty public constructor
    }

    //---------------------After onAttach---------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //---------------------After onCreate---------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated before binding, because ButterKnife.bind looks up every
        // @BindView field inside this view; until it runs, all those fields are null.
        View view = inflater.inflate(R.layout.frag_menu, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    //---------------------After onCreateView---------------------
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every step shares one catch, so an exception in an early step skips all later steps. For
        // example, a failure in initialize leaves clicks unwired and the list empty, and the
        // exception is only printed.
        try
        {
            App.getInstance().trackScreenView(AppFlag.GAI_More);
            App.appTrackScreen(getActivity(),AppFlag.GAI_More);

            // The badge and header steps read bound views, so they rely on onCreateView having
            // already run ButterKnife.bind.
            showBagdeOnAppIcon();
            initialize();
            clickEvent();
            setMenuListData();

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    //---------------------------------------------------------------------------------------


    //------------------------------------------------------------------------------------------------------------------------
    //----------------------------------------  Initialize Object  ----------------------------------------

    public void initialize() {
        try
        {
            // The cast in the next statement assumes the host activity is ActDashboard; the bottom
            // bar is forced visible whenever this screen is shown.
            customProgressDialog = new CustomProgressDialog(getActivity());

            ((ActDashboard) getActivity()).mBottomBar.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerMenu.setLayoutManager(linearLayoutManager);
            recyclerMenu.setItemAnimator(new DefaultItemAnimator());
            // Keeps up to 20 scrolled-off rows attached without rebinding, so a list of about that
            // size rarely calls onBindViewHolder again.
            recyclerMenu.setItemViewCacheSize(20);
            recyclerMenu.setDrawingCacheEnabled(true);
            recyclerMenu.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // A user counts as logged in only when the stored email is non-empty and the login
            // flag equals "1", ignoring case. Otherwise the header turns into a login prompt and
            // the options icon is hidden, so the profile, logout and password menu can't be
            // opened.
            if (App.sharePrefrences.getStringPref(PreferencesKeys.strEmail) != null && App.sharePrefrences.getStringPref(PreferencesKeys.strEmail).length() > 0
                    && App.sharePrefrences.getStringPref(PreferencesKeys.strLogin) != null && App.sharePrefrences.getStringPref(PreferencesKeys.strLogin).equalsIgnoreCase("1"))
            {
                ivMenuOption.setVisibility(View.VISIBLE);
                // Picasso loads the stored photo URI into the header image; the user_ph drawable
                // is shown until loading completes.
                Picasso.get()
                        .load(Uri.parse(App.sharePrefrences.getStringPref(PreferencesKeys.strPhoto)))
                        .placeholder(getResources().getDrawable(R.drawable.user_ph))
                        .into(ivUserImg);
                tvUserName.setText(App.sharePrefrences.getStringPref(PreferencesKeys.strFirstname) + " " + App.sharePrefrences.getStringPref(PreferencesKeys.strLastname));
                tvUserEmail.setText(App.sharePrefrences.getStringPref(PreferencesKeys.strEmail));
            } else
                {
                ivMenuOption.setVisibility(View.GONE);
                tvUserName.setText("Do you want to login?");
                tvUserEmail.setText("Login here.");
            }

            // Fonts are applied after the if/else, so both the logged-in header and the login
            // prompt use the same typefaces.
            tvUserName.setTypeface(App.getFont_Regular());
            tvUserEmail.setTypeface(App.getFont_Regular());
            tvUserCityChange.setTypeface(App.getFont_Regular());
            tvUserCity.setTypeface(App.getFont_Bold());

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //----------------------------------------------------------------------------------------------------------------------

    //------------------------------------------------------------------------------------------------------------------------
    //----------------------------------------  Click Event Method  ----------------------------------------

    public void clickEvent() {
        try
        {
            // A header tap opens ActLogin only when no email is stored. With an email present the
            // tap does nothing, even if the login flag is not "1".
            rlUserDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (App.sharePrefrences.getStringPref(PreferencesKeys.strEmail) == null || App.sharePrefrences.getStringPref(PreferencesKeys.strEmail).length() == 0)
                        {
                        Intent intent = new Intent(getActivity(), ActLogin.class);
                        App.myStartActivity(getActivity(), intent);
                    }
                }
            });

            rlUserLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ;
                }
            });

            // Nothing happens on tap when mFragmentNavigation is null; the same guard is repeated
            // before every push in this class.
            ivNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFragmentNavigation != null) {
                        mFragmentNavigation.pushFragment(new FragNotification());
                    }
                }
            });

            ivMenuOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new popup is built on every tap, anchored to the options icon, so the
                    // visibility set below is recomputed from preferences each time.
                    PopupMenu popupMenu = new PopupMenu(getActivity(), ivMenuOption);
                    popupMenu.getMenuInflater().inflate(R.menu.poupup_menu, popupMenu.getMenu());
                    // Items 0–2 are made visible only when the login flag is "1". Otherwise they
                    // keep whatever visibility the menu resource gives them, which relies on the
                    // menu holding at least three items.
                    if (App.sharePrefrences.getStringPref(PreferencesKeys.strLogin) != null && App.sharePrefrences.getStringPref(PreferencesKeys.strLogin).length() > 0
                            && App.sharePrefrences.getStringPref(PreferencesKeys.strLogin).equalsIgnoreCase("1")) {
                        popupMenu.getMenu().getItem(0).setVisible(true);
                        popupMenu.getMenu().getItem(1).setVisible(true);
                        popupMenu.getMenu().getItem(2).setVisible(true);
                    }

                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Items are matched by their title text against string resources, not
                            // by id. A title in poupup_menu that differs from these strings has no
                            // effect when tapped.
                            if (item.getTitle().equals(getString(R.string.menu_PROFILE))) {
                                if (mFragmentNavigation != null) {
                                    mFragmentNavigation.pushFragment(new FragEditProfile());
                                }
                            }
                            if (item.getTitle().equals(getString(R.string.menu_LOGOUT))) {
                                showDialogLogout();
                            }
                            if (item.getTitle().equals(getString(R.string.menu_CHANGEPASS))) {
                                if (mFragmentNavigation != null) {
                                    mFragmentNavigation.pushFragment(new FragChangePass());
                                }
                            }
                            // Returning false reports the click as not consumed to the PopupMenu
                            // listener contract.
                            return false;
                        }
                    });
                    popupMenu.show();
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //----------------------------------------------------------------------------------------------------------------------

    //------------------------------------------------------------------------------------------------------------------------
    //----------------------------------------  Set Menu List Data  ----------------------------------------

    public void setMenuListData()
    {
        // Each row gets its index as a string id, its icon from arrMenuImg and its title from
        // arrMenuItems at the same index. For example, i = 2 gives id "2", arrMenuImg[2] and
        // arrMenuItems[2]. arrMenuImg must have at least as many entries as arrMenuItems, or the
        // loop throws ArrayIndexOutOfBoundsException.
        arrMenuItems = new ArrayList<>();
        for (int i = 0; i < TempData.arrMenuItems.length ; i++)
        {
            MenuModel menuModel = new MenuModel(String.valueOf(i),TempData.arrMenuImg[i],TempData.arrMenuItems[i]);
            arrMenuItems.add(menuModel);
        }
        menuItemsAdapter = new MenuItemsAdapter(getActivity() , arrMenuItems);
        recyclerMenu.setAdapter(menuItemsAdapter);
    }

    //----------------------------------------------------------------------------------------------------------------------

    //------------------------------------------------------------------------------------------------------------------------
    //----------------------------------------  Menu Adapter  ----------------------------------------

    public class MenuItemsAdapter extends RecyclerView.Adapter<MenuItemsAdapter.VersionViewHolder>
    {
        /**
         * Inner, non-static adapter, so its click handlers can reach the fragment's
         * mFragmentNavigation and startActivity directly.
         */
        Context mContext;
        ArrayList<MenuModel> arrMenuItems;

        public MenuItemsAdapter(Context context , ArrayList<MenuModel> arrMenuItems)
        {
            this.arrMenuItems = arrMenuItems;
            mContext = context;
        }

        @NonNull
        @Override
        public VersionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            // infalte the item Layout
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_menu, viewGroup, false);

            return new VersionViewHolder(v);
        }


        @Override
        public void onBindViewHolder(@NonNull VersionViewHolder versionViewHolder, final int position) {
            //get the specific item
            try
            {
                // Title and icon come from the model at this position; the click handler below
                // reads the list again at the same captured position.
                final MenuModel menuModel = arrMenuItems.get(position);
                versionViewHolder.tvMenuTitle.setText(menuModel.menuTitle);
                versionViewHolder.ivMenuIcon.setImageResource(menuModel.menuImg);
                versionViewHolder.rlMainLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The tapped row's title is compared, ignoring case, with
                        // TempData.arrMenuItems in index order, and the first match wins. Because
                        // setMenuListData copies titles from that same array, row i normally opens
                        // entry i: row 2 matches arrMenuItems[2] and pushes FragNews. Entries 0–11
                        // push fragments; entry 12 opens an external page. If two titles were
                        // equal, only the earlier branch would ever run.
                        if (arrMenuItems.get(position).menuTitle.equalsIgnoreCase(TempData.arrMenuItems[0])) {
                            if (mFragmentNavigation != null)
                            {
                                mFragmentNavigation.pushFragment(new FragDepartment());
                            }
                        }
                        else if (arrMenuItems.get(position).menuTitle.equalsIgnoreCase(TempData.arrMenuItems[1]))
                        {
                            if (mFragmentNavigation != null)
                            {
                                mFragmentNavigation.pushFragment(new FragHealthTips());
                            }
                        }
                        else if (arrMenuItems.get(position).menuTitle.equalsIgnoreCase(TempData.arrMenuItems[2]))
                        {
                            if (mFragmentNavigation != null)
                            {
                                mFragmentNavigation.pushFragment(new FragNews());
                            }
                        }
                        else if (arrMenuItems.get(position).menuTitle.equalsIgnoreCase(TempData.arrMenuItems[3]))
                        {
                            if (mFragmentNavigation != null)
                            {
                                mFragmentNavigation.pushFragment(new FragEvents());
                            }
                        }
                        else if (arrMenuItems.get(position).menuTitle.equalsIgnoreCase(TempData.arrMenuItems[4]))
                        {
                            if (mFragmentNavigation != null)
                            {
                                mFragmentNavigation.pushFragment(new FragDoctorFavorite());
                            }
                        }
                        else if (arrMenuItems.get(position).menuTitle.equalsIgnoreCase(TempData.arrMenuItems[5])) {
                            if (mFragmentNavigation != null)
                            {
                                mFragmentNavigation.pushFragment(new FragOnlinePayment());
                            }
                        }
                        else if (arrMenuItems.get(position).menuTitle.equalsIgnoreCase(TempData.arrMenuItems[6]))
                        {
                            if (mFragmentNavigation != null)
                            {
                                mFragmentNavigation.pushFragment(new FragHealthCheckups());
                            }
                        }
                        else if (arrMenuItems.get(position).menuTitle.equalsIgnoreCase(TempData.arrMenuItems[7])) {
                            if (mFragmentNavigation != null)
                            {
                                mFragmentNavigation.pushFragment(new FragPhoneDirectory());
                            }
                        }
                        else if (arrMenuItems.get(position).menuTitle.equalsIgnoreCase(TempData.arrMenuItems[8])) {
                            if (mFragmentNavigation != null)
                            {
                                mFragmentNavigation.pushFragment(new FragAboutReliance());
                            }
                        }

                        else if (arrMenuItems.get(position).menuTitle.equalsIgnoreCase(TempData.arrMenuItems[9])) {
                            if (mFragmentNavigation != null)
                            {
                                mFragmentNavigation.pushFragment(new FragVirtualTour());
                            }
                        }
                        else if (arrMenuItems.get(position).menuTitle.equalsIgnoreCase(TempData.arrMenuItems[10])) {
                            if (mFragmentNavigation != null)
                            {
                                mFragmentNavigation.pushFragment(new FragFeedback());
                            }
                        }
                        else if (arrMenuItems.get(position).menuTitle.equalsIgnoreCase(TempData.arrMenuItems[11])) {
                            if (mFragmentNavigation != null)
                            {
                                mFragmentNavigation.pushFragment(new FragAboutApp());
                            }
                        }
                        else if (arrMenuItems.get(position).menuTitle.equalsIgnoreCase(TempData.arrMenuItems[12])) {
                            // An implicit ACTION_VIEW intent lets the system choose an app such as
                            // a browser for the policy page. It is started from the fragment, not
                            // through mFragmentNavigation.
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse("https://www.clinic-portal.example/privacy-policy/"));
                            startActivity(intent);
                        }

                    }
                });

                // Animation runs after binding, so the row already shows its title and icon while
                // sliding in.
                setAnimation(versionViewHolder.rlMainLay, position);

            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        /**
         * Only rows whose position exceeds AppFlag.LastPosition_Menu are animated, and the new
         * position is then recorded. With a stored value of 4, binding 5 animates and stores 5,
         * while rebinding 3 after scrolling up does not animate. Because the value lives in
         * AppFlag rather than in this adapter, it carries over to later adapters built for this
         * screen.
         */
        private void setAnimation(View viewToAnimate, int position)
        {
            if (position > AppFlag.LastPosition_Menu) {
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_up);
                viewToAnimate.startAnimation(animation);
                AppFlag.LastPosition_Menu = position;
            }
        }

        @Override
        public int getItemCount() {
            // Row count follows the list passed in at construction; an empty TempData array gives
            // an empty list.
            return arrMenuItems.size();
        }


        /**
         * Looks up the row's views once per holder, so onBindViewHolder only sets their content.
         */
        class VersionViewHolder extends RecyclerView.ViewHolder
        {
            RelativeLayout rlMainLay;
            TextView tvMenuTitle;
            ImageView ivMenuIcon;

            public VersionViewHolder(@NonNull View itemView)
            {
                super(itemView);

                rlMainLay = itemView.findViewById(R.id.rlMainLay);
                tvMenuTitle = itemView.findViewById(R.id.tvMenuTitle);
                ivMenuIcon = itemView.findViewById(R.id.ivMenuIcon);

                // The regular font is set once when the holder is created, not on every bind.
                tvMenuTitle.setTypeface(App.getFont_Regular());
            }

        }
    }
    //----------------------------------------------------------------------------------------------------------------------




    public void showDialogLogout()
    {
        AlertDialog.Builder dialog;
        // On API 21 and above, the Material light alert theme is used; older devices get the
        // default dialog theme.
        if (Build.VERSION.SDK_INT >= 21)
        {
            dialog = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);

        }
        else
            {
            dialog = new AlertDialog.Builder(getActivity());
        }

        // The message is wrapped in an HTML font tag and parsed with Html.fromHtml so it renders
        // in black whatever the theme's text color.
        dialog.setMessage(Html.fromHtml("<font color='#000000'>" + "Are you sure you want to logout?" + "</font>"))
                .setPositiveButton("Logout", new DialogInterface.OnClickListener()
                {
                    // Confirming hands off to the host activity's apiLogout; this cast, like the
                    // one in initialize, assumes the host is ActDashboard.
                    public void onClick(DialogInterface dialog, int id)
                    {
                        ((ActDashboard) getActivity()).apiLogout();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                {
                    // Cancel only lets the dialog close; no state is changed.
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // User cancelled the dialog
                    }
                });
        // Create the AlertDialog object
        AlertDialog alert11 = dialog.create();
        // AlertDialog.getButton returns the buttons only after the dialog is shown, so the color
        // calls must come after show().
        alert11.show();
        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
        alert11.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
    }
    //==============================================================================================
    //____________________________________  Bagde Set On Icon  ____________________________________




    public void showBagdeOnAppIcon()
    {
        try
        {


            // A missing or empty badge preference counts as 0; otherwise the stored text is
            // parsed, for example "3" gives 3 and selects notification_a. Text that is not a
            // number throws NumberFormatException, which is caught below and leaves the icon
            // drawable unchanged.
            int intFavBadgeCount = ((App.sharePrefrences.getStringPref(PreferencesKeys.strTotalBadge) != null && App.sharePrefrences.getStringPref(PreferencesKeys.strTotalBadge).length() > 0) ? Integer.parseInt(App.sharePrefrences.getStringPref(PreferencesKeys.strTotalBadge)) : 0);

            // Any positive count selects notification_a; zero or a negative count selects
            // notification.
            if (intFavBadgeCount > 0)
            {
                ivNotification.setImageDrawable(getResources().getDrawable(R.drawable.notification_a));

            }
            else
            {
                ivNotification.setImageDrawable(getResources().getDrawable(R.drawable.notification));
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    //---------------------------------------------------------------------------------------



}
