/*
 * Adds a new medicine or edits an existing one: its name, type, dosage, an optional photo, and the
 * days and times it is taken. All working state lives in static AppFlag fields rather than in this
 * fragment. A non-empty AppFlag medicine ID switches the screen to edit mode, getActivityIntent
 * turns the AppFlag day and time lists into summary text, and initialize shows that text, so the
 * two must run in that order. The photo path runs from a storage permission check to a camera or
 * gallery choice, then a square crop, and ends by saving the image file and putting its path in
 * AppFlag. Saving validates the AppFlag values, deletes the old rows for an existing ID, writes
 * the medicine, time and day rows through DatabaseHelper, and then goes back.
 */
package com.welvenix.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.welvenix.R;
import com.welvenix.activity.ActDashboard;
import com.welvenix.api.model.MedicineTrackerDaysModel;
import com.welvenix.api.model.MedicineTrackerTimeModel;
import com.welvenix.bottomfragmentstack.BaseFragment;
import com.welvenix.utils.App;
import com.welvenix.utils.AppFlag;
import com.welvenix.utils.CustomProgressDialog;
import com.welvenix.utils.DatabaseHelper;
import com.welvenix.utils.TintableImageView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen for one medicine entry. It uses BaseFragment's mFragmentNavigation to open the time and
 * day pickers, and ActDashboard for going back, permission alerts and the snackbar anchor.
 */
public class FragMedicineTrackerAdd extends BaseFragment {
    /**
     * Log tag used by the photo and crop result logging below.
     */
    String TAG = "FragMedicineTrackerAdd";

    /**
     * The views below are filled in by ButterKnife in onCreateView. They are null until that bind
     * call has run.
     */
    @BindView(R.id.ivBack) ImageView ivBack;
    @BindView(R.id.tvHeaderMakeAppAdd) TextView tvHeaderMakeAppAdd;
    /**
     * Shown only in add mode. Edit mode hides it and shows llSaveDelete instead.
     */
    @BindView(R.id.rlSubmit) RelativeLayout rlSubmit;
    @BindView(R.id.tvSubmit) TextView tvSubmit;
    /**
     * Runs the validation and save. In edit mode cardSave forwards its click here, so both modes
     * share one save path.
     */
    @BindView(R.id.cardSubmit) CardView cardSubmit;
    @BindView(R.id.edtMedicineName) MaterialEditText edtMedicineName;
    @BindView(R.id.edtTablet) MaterialEditText edtTablet;
    @BindView(R.id.edtDossage) MaterialEditText edtDossage;
    @BindView(R.id.cardTime) CardView cardTime;
    @BindView(R.id.tvTimeTxt) TextView tvTimeTxt;
    @BindView(R.id.tvSelectedTime) TextView tvSelectedTime;
    @BindView(R.id.ivArrow1) TintableImageView ivArrow1;
    @BindView(R.id.cardDay) CardView cardDay;
    @BindView(R.id.tvDayTxt) TextView tvDayTxt;
    @BindView(R.id.tvSelectedDays) TextView tvSelectedDays;
    @BindView(R.id.ivArrow2) TintableImageView ivArrow2;
    @BindView(R.id.ivMedicineImg) ImageView ivMedicineImg;
    @BindView(R.id.llSaveDelete) LinearLayout llSaveDelete;
    @BindView(R.id.cardSave) CardView cardSave;
    @BindView(R.id.cardDelete) CardView cardDelete;

    /**
     * Shown and dismissed around the synchronous database writes in the submit handler.
     */
    CustomProgressDialog customProgressDialog;
    BottomsheetAdapter bottomsheetAdapter;
    /**
     * The option sheet from showBottomDialog. The adapter dismisses this field, so it must point
     * at the sheet that is currently open. The photo sheet uses a local variable of the same name
     * and never touches this field.
     */
    BottomSheetDialog mBottomSheetDialog;
    DatabaseHelper dbHelper;

    /**
     * Comma-joined summaries built in getActivityIntent. An empty string makes initialize hide the
     * matching label.
     */
    String strSelectedDay = "", strSelectedTime = "";
    /**
     * Keys passed to the adapter as selectedType. The adapter compares them case-insensitively to
     * decide whether a pick sets the AppFlag type or the AppFlag dosage.
     */
    String[] arrSelectedEditText = {"MedicineType", "Tablet"};
    /**
     * Options listed in the type sheet. The chosen text is stored as-is in
     * AppFlag.strMedicineTracker_MedicineType.
     */
    String[] arrMedicineType = {"Tablet", "Syrup"};
    /**
     * Dosage options. Tapping the second row, for example, stores the string "1" as the dosage.
     */
    String[] arrTablet = {"0.5", "1","2","3"};

    /* Choose Photo Constants */
    public static final int REQUEST_PICK = 9162;
    /**
     * Set each time the photo sheet opens, in month-day_hour-minute form. Both the camera target
     * file and the saved cropped file are named "MedicinePhoto_" + timeStamp + ".jpg", so one
     * photo round trip uses a single name. A new photo in the same minute reuses that name.
     */
    String timeStamp = "";
    /**
     * File Uri the camera is told to write to. It is kept here because the camera result is
     * cropped from this Uri, not from the returned Intent.
     */
    Uri mImageCaptureUri;
    int CAMERA_REQESTCODE = 104;
    /**
     * Decoded crop result. It is passed to App.saveBitmapSdcardMedicine right after decoding.
     */
    Bitmap photoBitmap = null;

    /**
     * Filled from the crop result through getRealPathFromURI. In this class it is only written
     * there and logged.
     */
    String ImageUplodationPath = "";

    /**
     * Stays false, so the permission check on entry only creates the folders and does not pop up
     * the photo sheet.
     */
    boolean showBottomSheet = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must be inflated and bound here, before onViewCreated touches any bound view.
        View view = inflater.inflate(R.layout.frag_medicinetracker_add, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: getActivityIntent fills strSelectedDay and strSelectedTime before
        // initialize displays them. clickEvent adds the name TextWatcher after the name has been
        // pre-filled, so pre-filling does not trigger it.
        try {
            askPermission(showBottomSheet);
            materialEditTxtFloatingColor();
            getActivityIntent();
            initialize();
            clickEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests both storage permissions through Dexter. When both are granted it creates the app
     * folder and the medicine subfolder, then opens the photo sheet only if showBottomSheet is
     * true. A permanent denial shows ActDashboard's permission alert. Any other denial does
     * nothing.
     */
    public void askPermission(final boolean showBottomSheet) {
        Dexter.withActivity(getActivity()).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            App.createFolder();
                            App.createFolderMedicine();
                            if (showBottomSheet) openSelectCameraGelleryBottomSheet();
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            ((ActDashboard) getActivity()).showAlertPermission(getString(R.string.storage_permission));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues without a custom rationale, so the system permission prompt is
                        // shown again.
                        token.continuePermissionRequest();
                    }
                }).check();
    }


    /**
     * Sets each field's focus fraction to 1 so it is drawn in its fully focused state. The option
     * sheet reapplies this after a pick.
     */
    public void materialEditTxtFloatingColor() {
        try {
            edtMedicineName.setFocusFraction(1f);

            edtTablet.setFocusFraction(1f);

            edtDossage.setFocusFraction(1f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads no Intent. Every input comes from static AppFlag fields set before this fragment
     * opens, or left over from earlier picks and edits.
     */
    public void getActivityIntent() {
        try {
            if (AppFlag.strMedicineTracker_MedicineID != null &&
                    AppFlag.strMedicineTracker_MedicineID.length() > 0) {
                /* For Analytics Screen showing */
                App.getInstance().trackScreenView(AppFlag.GAI_EditMedicine);
                // The same screen constant goes to both tracking calls: the add constant when the
                // ID is empty and the edit constant otherwise.
                App.appTrackScreen(getActivity(), AppFlag.GAI_EditMedicine);

                // Edit mode: the single submit bar is replaced by the Save and Delete pair.
                rlSubmit.setVisibility(View.GONE);
                llSaveDelete.setVisibility(View.VISIBLE);
            } else {
                /* For Analytics Screen showing */
                App.getInstance().trackScreenView(AppFlag.GAI_AddMedicine);
                App.appTrackScreen(getActivity(), AppFlag.GAI_AddMedicine);

                rlSubmit.setVisibility(View.VISIBLE);
                llSaveDelete.setVisibility(View.GONE);
            }

            /* For Setting Medicine Image from Edit Medicine */
            if (AppFlag.strMedicineTracker_MedicineImage != null &&
                    AppFlag.strMedicineTracker_MedicineImage.length() > 0) {
                // The stored image value is a plain file path, so it is wrapped in a file Uri
                // before Picasso loads it. The placeholder shows until the load finishes.
                File imgFile = new File(AppFlag.strMedicineTracker_MedicineImage);
                Uri imglink = Uri.fromFile(imgFile);
                Picasso.get().load(imglink)
                        .placeholder(getResources().getDrawable(R.drawable.placeholder))
                        .into(ivMedicineImg);
            }

            /* For Setting Medicine Name from Edit Medicine */
            if (AppFlag.strMedicineTracker_MedicineName != null &&
                    AppFlag.strMedicineTracker_MedicineName.length() > 0) {
                // Pre-fills the field. The TextWatcher is not attached yet, so this does not write
                // back to AppFlag.
                edtMedicineName.setText(AppFlag.strMedicineTracker_MedicineName);
            }

            /* For Setting Medicine Type from Edit Medicine */
            if (AppFlag.strMedicineTracker_MedicineType != null &&
                    AppFlag.strMedicineTracker_MedicineType.length() > 0) {
                // The type and dosage fields are only ever set here or by the option sheet,
                // because typing is disabled in clickEvent.
                edtTablet.setText(AppFlag.strMedicineTracker_MedicineType);
            }

            /* For Setting Medicine Dosage from Edit Medicine */
            if (AppFlag.strMedicineTracker_MedicineDosage != null &&
                    AppFlag.strMedicineTracker_MedicineDosage.length() > 0) {
                edtDossage.setText(AppFlag.strMedicineTracker_MedicineDosage);
            }

            /* For Setting Day List from Edit Medicine */
            if (AppFlag.arrMedicineTracker_Days != null &&
                    AppFlag.arrMedicineTracker_Days.size() > 0) {
                // Joins the trimmed day text of each selected entry with ", ". For example,
                // selected entries " Mon " and "Wed" give "Mon, Wed". If the list has entries but
                // none are selected, the summary stays empty and its label is hidden.
                int selectedCount = 0;
                strSelectedDay = "";
                for (int i = 0; i < AppFlag.arrMedicineTracker_Days.size(); i++) {
                    if (AppFlag.arrMedicineTracker_Days.get(i).isSelected) {
                        selectedCount += 1;
                        if (strSelectedDay.length() == 0) {
                            strSelectedDay = AppFlag.arrMedicineTracker_Days.get(i).days.trim();
                        } else
                            strSelectedDay = strSelectedDay + ", " + AppFlag.arrMedicineTracker_Days.get(i).days.trim();
                    }
                }
                // Exactly seven selected entries replace the joined list with "Everyday". Any
                // other count keeps the joined list.
                if (selectedCount == 7) strSelectedDay = "Everyday";
            }

            /* For Setting Time List from Edit Medicine */
            if (AppFlag.arrMedicineTracker_Time != null &&
                    AppFlag.arrMedicineTracker_Time.size() > 0) {
                // Only entries with a non-empty title are counted, and the summary shows their
                // time12 values. Two titled entries with time12 values A and B give "A, B".
                // Entries without a title are skipped even if they have a time.
                strSelectedTime = "";
                for (int i = 0; i < AppFlag.arrMedicineTracker_Time.size(); i++) {
                    if (AppFlag.arrMedicineTracker_Time.get(i).title != null && AppFlag.arrMedicineTracker_Time.get(i).title.length() > 0) {
                        if (strSelectedTime.length() == 0) {
                            strSelectedTime = AppFlag.arrMedicineTracker_Time.get(i).time12.trim();
                        } else {
                            strSelectedTime = strSelectedTime + ", " + AppFlag.arrMedicineTracker_Time.get(i).time12.trim();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after getActivityIntent, because it reads the summaries that method builds. It also
     * creates the database helper and progress dialog that the save handler needs.
     */
    public void initialize() {
        try {
            dbHelper = new DatabaseHelper(getActivity());
            customProgressDialog = new CustomProgressDialog(getActivity());

            // Each summary label is shown only when its text is non-empty, which keeps the card
            // compact before anything is picked.
            if (strSelectedDay != null && strSelectedDay.length() > 0) {
                tvSelectedDays.setVisibility(View.VISIBLE);
                tvSelectedDays.setText(strSelectedDay);
            } else {
                tvSelectedDays.setVisibility(View.GONE);
            }

            if (strSelectedTime != null && strSelectedTime.length() > 0) {
                tvSelectedTime.setVisibility(View.VISIBLE);
                tvSelectedTime.setText(strSelectedTime);
            } else {
                tvSelectedTime.setVisibility(View.GONE);
            }


            // Plain fields and card captions get the regular font. The selected values, the header
            // and the submit text get semi-bold.
            edtMedicineName.setTypeface(App.getFont_Regular());
            edtTablet.setTypeface(App.getFont_Regular());
            edtDossage.setTypeface(App.getFont_Regular());
            tvTimeTxt.setTypeface(App.getFont_Regular());
            tvDayTxt.setTypeface(App.getFont_Regular());

            tvSelectedTime.setTypeface(App.getFont_SemiBold());
            tvSelectedDays.setTypeface(App.getFont_SemiBold());
            tvHeaderMakeAppAdd.setTypeface(App.getFont_SemiBold());
            tvSubmit.setTypeface(App.getFont_SemiBold());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires every tap and the name watcher. Type and dosage can only change through the option
     * sheet, so AppFlag always holds the last value picked.
     */
    public void clickEvent() {
        try {
            ivMedicineImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing true makes the permission callback open the photo sheet, but only
                    // once both storage permissions are granted.
                    askPermission(true);
                }
            });

            // Keeps AppFlag in step with the name field, because the save handler reads AppFlag,
            // not the field.
            edtMedicineName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    // The text is trimmed before storing, so a name of only spaces becomes empty
                    // and fails validation.
                    AppFlag.strMedicineTracker_MedicineName = edtMedicineName.getText().toString().trim();
                }
            });

            // Not focusable or long-clickable, so no keyboard or paste menu appears. A tap opens
            // the type sheet instead.
            edtTablet.setFocusable(false);
            edtTablet.setLongClickable(false);
            edtTablet.setClickable(false);
            edtTablet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // arrSelectedEditText[0] tells the adapter to store the pick as the medicine
                    // type.
                    showBottomDialog(arrMedicineType, edtTablet, arrSelectedEditText[0]);
                }
            });

            edtDossage.setFocusable(false);
            edtDossage.setLongClickable(false);
            edtDossage.setClickable(false);
            edtDossage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // arrSelectedEditText[1] tells the adapter to store the pick as the dosage.
                    showBottomDialog(arrTablet, edtDossage, arrSelectedEditText[1]);
                }
            });

            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActDashboard) getActivity()).onBackPressed();
                }
            });

            cardSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save in edit mode goes through the same handler as Submit in add mode.
                    cardSubmit.performClick();
                }
            });

            cardDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation before anything is deleted.
                    showDialogCall(AppFlag.strMedicineTracker_MedicineID, AppFlag.strMedicineTracker_MedicineName);
                }
            });

            cardSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All values come from AppFlag, so anything picked or typed earlier on this
                    // screen, or on the pushed day and time screens, is what gets saved.
                    String medicineId = AppFlag.strMedicineTracker_MedicineID;
                    String medicineName = AppFlag.strMedicineTracker_MedicineName;
                    String medicineImage = AppFlag.strMedicineTracker_MedicineImage;
                    String medicineType = AppFlag.strMedicineTracker_MedicineType;
                    String medicineDossage = AppFlag.strMedicineTracker_MedicineDosage;
                    // Every saved medicine is stored with isActive "1".
                    String isActive = "1";

                    // Nothing is written unless every check passes. The failing check shows its
                    // own snackbar.
                    if (checkValidation(medicineName, medicineType, medicineDossage,
                            AppFlag.arrMedicineTracker_Days, AppFlag.arrMedicineTracker_Time)) {

                        // The inserts below run on the main thread, and the dialog is dismissed as
                        // soon as they return.
                        customProgressDialog.show();
                        // A new medicine gets an ID built from the current time, from the year
                        // down to the millisecond ("yyyyMMdd_HHmmssSSS"), so two medicines added
                        // in the same minute keep their own rows. An existing ID is kept, and its
                        // old rows are deleted first so the inserts below replace them.
                        if (medicineId == null || medicineId.length() == 0) {
                            medicineId = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
                        } else {
                            if (medicineId != null && medicineId.length() > 0) {
                                // Deletes by the AppFlag ID, which is the same value as medicineId
                                // on this branch.
                                dbHelper.dbDeleteMedicineID(AppFlag.strMedicineTracker_MedicineID);
                            }
                        }
                        // The medicine row is written first. The time and day rows that follow are
                        // keyed by the same medicineId.
                        dbHelper.dbInsertMedicineTracker(medicineId, medicineName, medicineImage,
                                medicineType, medicineDossage, isActive);

                        /* Insert Time List */
                        for (int i = 0; i < AppFlag.arrMedicineTracker_Time.size(); i++) {
                            if (AppFlag.arrMedicineTracker_Time != null)
                                dbHelper.dbInsertMedicineTrackerTime(medicineId, AppFlag.arrMedicineTracker_Time);
                        }
                        /* Insert Day List */
                        dbHelper.dbInsertMedicineTrackerDay(medicineId, AppFlag.arrMedicineTracker_Days);

                        customProgressDialog.dismiss();
                        // Goes back 350 ms after saving. getActivity() is read when the runnable
                        // runs, so nothing happens if the fragment is no longer attached to
                        // ActDashboard at that point.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Activity activity = getActivity();
                                if (activity instanceof ActDashboard)
                                    ((ActDashboard) activity).onBackPressed();
                            }
                        }, 350);
                    }
                }
            });

            // Marks the arrow as selected and pushes the time picker. The null check skips the
            // push if no navigation host is set. The summaries here are rebuilt from AppFlag only
            // when onViewCreated runs again.
            cardTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivArrow1.setSelected(true);
                    if (mFragmentNavigation != null)
                        mFragmentNavigation.pushFragment(new FragMedicineTrackerTime());
                }
            });
            // Same flow as the time card, but it opens the day picker.
            cardDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivArrow2.setSelected(true);
                    if (mFragmentNavigation != null)
                        mFragmentNavigation.pushFragment(new FragMedicineTrackerDay());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirmation dialog for deleting the current medicine. The Delete action removes the rows
     * for the AppFlag ID and, as after saving, goes back 350 ms later if the fragment is still
     * attached to ActDashboard. Cancel only closes the dialog.
     */
    public void showDialogCall(final String medicineId, final String medicineName) {
        AlertDialog.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the dialog uses the platform's light Material alert theme. Older
            // versions get the default dialog theme.
            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }

        // The message is passed through Html.fromHtml so the font tag draws it in black, with the
        // medicine name inserted into the text.
        builder.setMessage(Html.fromHtml("<font color='#000000'>Are you sure you want to delete " + medicineName +
                " medicine?</font>"))
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dbHelper.dbDeleteMedicineID(AppFlag.strMedicineTracker_MedicineID);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Activity activity = getActivity();
                                if (activity instanceof ActDashboard)
                                    ((ActDashboard) activity).onBackPressed();
                            }
                        }, 350);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {}
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // AlertDialog buttons only exist once the dialog is created and shown, so their text
        // colour is set after show.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Checks the fields in a fixed order: name, type, dosage, days, then times. Only the first
     * failure is reported, with its own message, after the keyboard is hidden using the name
     * field. The day and time lists only need to be non-null and non-empty, so a day list with
     * entries but none selected passes.
     */
    public boolean checkValidation(String medicineName, String medicineType, String medicineDossage,
                                   ArrayList<MedicineTrackerDaysModel> arrMedicineTracker_Days,
                                   ArrayList<MedicineTrackerTimeModel> arrMedicineTracker_Time) {
        if (medicineName == null || medicineName.length() == 0) {
            App.hideSoftKeyboardMy(getActivity(), edtMedicineName);
            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.errMedicineName));
            return false;
        }

        if (medicineType == null || medicineType.length() == 0) {
            App.hideSoftKeyboardMy(getActivity(), edtMedicineName);
            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.errMedicineType));
            return false;
        }

        if (medicineDossage == null || medicineDossage.length() == 0) {
            App.hideSoftKeyboardMy(getActivity(), edtMedicineName);
            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.errMedicineDossage));
            return false;
        }

        if (medicineType == null || medicineType.length() == 0) {
            App.hideSoftKeyboardMy(getActivity(), edtMedicineName);
            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.errMedicineType));
            return false;
        }

        if (arrMedicineTracker_Days == null || arrMedicineTracker_Days.size() == 0) {
            App.hideSoftKeyboardMy(getActivity(), edtMedicineName);
            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.errMedicineDays));
            return false;
        }

        if (arrMedicineTracker_Time == null || arrMedicineTracker_Time.size() == 0) {
            App.hideSoftKeyboardMy(getActivity(), edtMedicineName);
            App.showSnackBar(ActDashboard.viewShowSnackBar, getString(R.string.errMedicineTime));
            return false;
        }

        return true;
    }

    /**
     * Builds the camera or gallery choice from a shared three-row sheet layout, with the third row
     * hidden. The dialog is a local variable and is dismissed before either option launches its
     * activity.
     */
    private void openSelectCameraGelleryBottomSheet() {
        try {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View sheetView = inflater.inflate(R.layout.bottom_sheet_fix_dialog, null, false);
            TextView header = (TextView) sheetView.findViewById(R.id.header);
            header.setText("Choose option");
            header.setTypeface(App.getFont_Bold());

            TextView tvOne = (TextView) sheetView.findViewById(R.id.tvOne);
            tvOne.setText("Click from Camera");

            TextView tvTwo = (TextView) sheetView.findViewById(R.id.tvTwo);
            tvTwo.setText("Pick from Gallery");

            ((TextView) sheetView.findViewById(R.id.tvThree)).setVisibility(View.GONE);

            tvOne.setTypeface(App.getFont_Regular());
            tvTwo.setTypeface(App.getFont_Regular());

            //***** Show Bottom Sheet Dialog *****//
            final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
            // Full-width layout, with gravity set to the bottom below so the sheet sits at the
            // bottom edge.
            mBottomSheetDialog.getWindow().setLayout(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
            mBottomSheetDialog.show();

            /* For image Name */
            timeStamp = new SimpleDateFormat("MMdd_HHmm").format(new Date());

            tvOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBottomSheetDialog.dismiss();
                    getImageFromCamera();
                }
            });
            tvTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBottomSheetDialog.dismiss();
                    // Lets any app that returns images answer. The chosen content Uri comes back
                    // with REQUEST_PICK.
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches the camera with an output file in the medicine folder. askPermission creates that
     * folder before the sheet can open. The Uri is kept in mImageCaptureUri for the result.
     */
    private void getImageFromCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            mImageCaptureUri = Uri.fromFile(new File(App.APP_SD_CARD_PATH, "/" + App.APP_FOLDERNAME + "/" + App.APP_FOLDERNAME_MEDICINE + ("/MedicinePhoto" + "_" + timeStamp + ".jpg")));

            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, CAMERA_REQESTCODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a cropper locked to a 1:1 ratio. Because the fragment is passed to start, the result
     * comes back to this fragment's onActivityResult under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void beginCrop(Uri source) {
        try {
            CropImage.activity(source).setAspectRatio(1, 1).start(getContext(), FragMedicineTrackerAdd.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the cropped image, decodes it into a bitmap and saves it into the medicine folder
     * under the timeStamp name. It then records that file path in AppFlag. The path reaches the
     * database only when the medicine is submitted.
     */
    private void setImageAndBitmap(Uri resultUri) {
        try {
            App.showLog(TAG, "mImageCaptureUri: " + mImageCaptureUri);
            App.showLog(TAG, "ImageUplodationPath: " + ImageUplodationPath);
            App.showLog(TAG, "uri: " + resultUri);

            Picasso.get().load(resultUri)
                    .placeholder(getResources().getDrawable(R.drawable.placeholder))
                    .into(ivMedicineImg);

            // Bitmap Work if we want to save image
            photoBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), resultUri);

            App.saveBitmapSdcardMedicine("MedicinePhoto" + "_" + timeStamp + ".jpg", photoBitmap);
            // Built from the same folder constants and file name that were just passed to
            // saveBitmapSdcardMedicine.
            AppFlag.strMedicineTracker_MedicineImage =
                    App.APP_SD_CARD_PATH + File.separator + App.APP_FOLDERNAME +
                            File.separator + App.APP_FOLDERNAME_MEDICINE +
                            File.separator + "MedicinePhoto" + "_" + timeStamp + ".jpg";
            App.showLog(TAG, "strMedicineTracker_MedicineImage: " + AppFlag.strMedicineTracker_MedicineImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Gallery and camera results are cropped first, and only the crop result updates the image. A
     * cancelled gallery or camera result matches no branch and is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            beginCrop(data.getData());
        } else if (requestCode == CAMERA_REQESTCODE && resultCode == Activity.RESULT_OK) {
            // The camera result is cropped from the Uri stored before launch, because the output
            // file was fixed by EXTRA_OUTPUT.
            beginCrop(mImageCaptureUri);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Failed or cancelled crops are only logged. The previous image and path stay as they
            // were.
            if (resultCode == Activity.RESULT_OK && result.getUri() != null) {
                ImageUplodationPath = getRealPathFromURI(result.getUri());
                setImageAndBitmap(result.getUri());
            } else {
                App.showLog(TAG, "resultCode is not equal to RESULT_OK");
            }
        }
    }

    /**
     * Looks up the DATA column of the first row the content resolver returns for the Uri. If the
     * query gives no cursor, it falls back to the Uri's own path.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        cursor.moveToFirst();

        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        String contentPath = cursor.getString(column_index);
        cursor.close();
        return contentPath;
    }

    /**
     * Opens a bottom sheet that lists the given options. Each call replaces bottomsheetAdapter and
     * mBottomSheetDialog, so the adapter always dismisses the sheet it belongs to.
     */
    public void showBottomDialog(String[] arrBottomSheet, MaterialEditText edtText, String selectedEditText) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sheetView = inflater.inflate(R.layout.row_bottomsheet_list, null, false);

        RecyclerView recyclerView = (RecyclerView) sheetView.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        bottomsheetAdapter = new BottomsheetAdapter(getActivity(), arrBottomSheet, edtText, selectedEditText);
        recyclerView.setAdapter(bottomsheetAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        TextView title = (TextView) sheetView.findViewById(R.id.tvSheetTitle);
        title.setText("Select Option");
        title.setTypeface(App.getFont_Bold());

        //***** Show Bottom Sheet Dialog *****//
        mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.setCancelable(true);
        // Full width but only as tall as its rows, with gravity set to the bottom below.
        mBottomSheetDialog.getWindow().setLayout(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
    }

    /**
     * Shows one row per option string. A tap writes the value into the target field and into the
     * AppFlag field chosen by selectedType, then closes the option sheet.
     */
    public class BottomsheetAdapter extends RecyclerView.Adapter<BottomsheetAdapter.VersionViewHolder> {
        String[] arrBottomSheet;
        MaterialEditText edtText;
        String selectedType;
        Context mContext;

        public BottomsheetAdapter(Context mContext, String[] arrBottomSheet, MaterialEditText edtText, String selectedType) {
            this.arrBottomSheet = arrBottomSheet; this.edtText = edtText; this.selectedType = selectedType;
            this.mContext = mContext;
        }

        @Override
        public FragMedicineTrackerAdd.BottomsheetAdapter.VersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_single_text, parent, false);
            return new FragMedicineTrackerAdd.BottomsheetAdapter.VersionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FragMedicineTrackerAdd.BottomsheetAdapter.VersionViewHolder holder, int position) {
            try {
                holder.tvtxt.setText(arrBottomSheet[position]);
                holder.llMainLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures the bound position. That is enough here because
                        // the option array never changes while the sheet is open.
                        edtText.setText(arrBottomSheet[position]);
                        edtText.setFocusFraction(1f);
                        // TO set SelectedValue in AppFlag Value
                        if (selectedType.equalsIgnoreCase(arrSelectedEditText[0])) {
                            AppFlag.strMedicineTracker_MedicineType = arrBottomSheet[position];
                        } else if (selectedType.equalsIgnoreCase(arrSelectedEditText[1])) {
                            AppFlag.strMedicineTracker_MedicineDosage = arrBottomSheet[position];
                        }
                        mBottomSheetDialog.dismiss();
                    }
                });
                holder.tvtxt.setTypeface(App.getFont_Regular());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The row count is the length of the option array: two for type, four for dosage.
            return arrBottomSheet.length;
        }

        /**
         * Holds the row's text view and the clickable container that the adapter binds to.
         */
        class VersionViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llMainLay;
            TextView tvtxt;

            public VersionViewHolder(View itemView) {
                super(itemView);
                tvtxt = (TextView) itemView.findViewById(R.id.tvtxt);
                llMainLay = (LinearLayout) itemView.findViewById(R.id.llMainLay);
            }
        }

    }


}
