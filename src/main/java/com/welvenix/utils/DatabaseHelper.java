/*
 * Maps the app's SQLite tables to and from the api model objects. Most writers replace rows by
 * primary key through insertOrReplace; others first delete a parent's child rows (event images,
 * doctor links, medicine times and days) and then insert the new set. Readers run a query, copy
 * each column into a fresh model and close the cursor before returning. A sync reply can be
 * mirrored by inserting each listed row and then passing the reply's id list to a
 * dbDeleteNotAvailable method, which drops the rest. Drinks and medicines have no id-list pruning.
 */
package com.welvenix.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.welvenix.api.model.AboutAppModel;
import com.welvenix.api.model.AboutRelianceModel;
import com.welvenix.api.model.DepartmentListModel;
import com.welvenix.api.model.DoctorModel;
import com.welvenix.api.model.EventsModel;
import com.welvenix.api.model.HealthTipsModel;
import com.welvenix.api.model.ImagesModel;
import com.welvenix.api.model.MedicineTrackerDaysModel;
import com.welvenix.api.model.MedicineTrackerModel;
import com.welvenix.api.model.MedicineTrackerTimeModel;
import com.welvenix.api.model.NewsModel;
import com.welvenix.api.model.NotificationModel;
import com.welvenix.api.model.OverviewModel;
import com.welvenix.api.model.PhoneDirModel;
import com.welvenix.api.model.ServicesModel;
import com.welvenix.api.model.SubDepartmentModel;
import com.welvenix.api.model.TechnologyModel;
import com.welvenix.api.model.VirtualTourModel;
import com.welvenix.api.model.WaterTrackerChildModel;
import com.welvenix.api.model.WaterTrackerParentModel;

import java.util.ArrayList;

/**
 * The app's local store, file App.DB_NAME. ActDashboard.LoadDbAsync replaces that file on first
 * run with R.raw.reliance, which holds exactly the tables below (no rows) at DB_VERSION, so
 * onCreate does not run again on it.
 * <p>
 * Server rows arrive again on every sync and screen reload, so each insert replaces the row with
 * the same key. "desc" is an SQL keyword, so model fields named desc live in a "description"
 * column. Every method opens the database itself, so close() (inherited) may be called at any time.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Must equal the version recorded in the shipped database file. A higher number would make
     * SQLiteOpenHelper call onUpgrade, which changes nothing, so tables added to CREATE_TABLES
     * would not reach existing files.
     */
    public static final int DB_VERSION = 1;

    /**
     * Table names used both in CREATE_TABLES and in every query; they must match the tables in the
     * shipped database file, which onCreate does not rebuild.
     */
    static final String TBL_DEPARTMENT = "tbl_department";
    static final String TBL_SERVICES = "tbl_services";
    static final String TBL_OVERVIEW = "tbl_overview";
    static final String TBL_TECHNOLOGY = "tbl_technology";
    static final String TBL_SUBDEPARTMENT = "tbl_subdepartment";
    static final String TBL_DOCTOR = "tbl_doctor";
    static final String TBL_DOC_DEPRT = "tbl_doc_deprt";
    static final String TBL_DOC_HOD = "tbl_doc_hod";
    static final String TBL_DOC_SUBDEPRT = "tbl_doc_subdeprt";
    static final String TBL_NEWS = "tbl_news";
    static final String TBL_HEALTHTIPS = "tbl_healthtips";
    static final String TBL_EVENTS = "tbl_events";
    static final String TBL_EVENT_IMAGES = "tbl_event_images";
    static final String TBL_ABOUTAPP = "tbl_aboutapp";
    static final String TBL_PHONEDIR = "tbl_phonedir";
    static final String TBL_ABOUTRELIANCE = "tbl_aboutreliance";
    static final String TBL_SUBABOUTRELIANCE = "tbl_subaboutreliance";
    static final String TBL_VIRTUALTOUR = "tbl_virtualtour";
    static final String TBL_VIRTUALTOUR_DETAIL = "tbl_virtualtour_detail";
    static final String TBL_NOTIFICATION = "tbl_notification";
    static final String TBL_MEDICINE = "tbl_medicine";
    static final String TBL_MEDICINE_TIME = "tbl_medicine_time";
    static final String TBL_MEDICINE_DAY = "tbl_medicine_day";
    static final String TBL_DRINK = "tbl_drink";

    /**
     * Column names here must match the strings the insert and read methods use, since reads go
     * through getColumnIndexOrThrow. Tables with a composite key (services, doctor links, sub
     * about rows) let a repeated pair overwrite its own row. Tables with no key (event images,
     * medicine times and days) accept duplicates, so their writers delete a parent's rows before
     * inserting.
     */
    static final String[] CREATE_TABLES = {
            "CREATE TABLE " + TBL_DEPARTMENT + " (departmentid TEXT PRIMARY KEY, title TEXT, isactive TEXT, datetime TEXT, updated TEXT, description TEXT, image TEXT, overview TEXT, specialists TEXT, services TEXT, technology TEXT)",
            "CREATE TABLE " + TBL_SERVICES + " (departmentid TEXT, service_subid TEXT, title TEXT, isactive TEXT, description TEXT, PRIMARY KEY (departmentid, service_subid))",
            "CREATE TABLE " + TBL_OVERVIEW + " (departmentid TEXT PRIMARY KEY, description TEXT, image TEXT)",
            "CREATE TABLE " + TBL_TECHNOLOGY + " (departmentid TEXT PRIMARY KEY, description TEXT, image TEXT)",
            "CREATE TABLE " + TBL_SUBDEPARTMENT + " (subid TEXT PRIMARY KEY, subtitle TEXT, departmentid TEXT, updated TEXT, datetime TEXT, isactive TEXT)",
            "CREATE TABLE " + TBL_DOCTOR + " (docid TEXT PRIMARY KEY, datetime TEXT, status TEXT, qualifications TEXT, city TEXT, updated TEXT, firstname TEXT, photo TEXT, lastname TEXT, availability TEXT, title TEXT, dob TEXT, zipcode TEXT, state TEXT, designation TEXT, experience TEXT, gender TEXT, fellowships TEXT, area_interest TEXT, email TEXT, education TEXT, mobile1 TEXT, service_offer TEXT, mobile2 TEXT, languages TEXT, mobile3 TEXT, country TEXT, isactive TEXT, specialty_interest TEXT, address TEXT, achivements TEXT, breakthrough TEXT, docIsFav TEXT)",
            "CREATE TABLE " + TBL_DOC_DEPRT + " (docid TEXT, departmentid TEXT, PRIMARY KEY (docid, departmentid))",
            "CREATE TABLE " + TBL_DOC_HOD + " (docid TEXT, departmentid TEXT, PRIMARY KEY (docid, departmentid))",
            "CREATE TABLE " + TBL_DOC_SUBDEPRT + " (docid TEXT, subdepartmentid TEXT, PRIMARY KEY (docid, subdepartmentid))",
            "CREATE TABLE " + TBL_NEWS + " (newsid TEXT PRIMARY KEY, title TEXT, datetime TEXT, updated TEXT, description TEXT, image TEXT, total_badge TEXT)",
            "CREATE TABLE " + TBL_HEALTHTIPS + " (healthtipid TEXT PRIMARY KEY, title TEXT, description TEXT, updated TEXT, datetime TEXT, isactive TEXT, image TEXT, total_badge TEXT)",
            "CREATE TABLE " + TBL_EVENTS + " (eventid TEXT PRIMARY KEY, title TEXT, description TEXT, image TEXT, startdate TEXT, enddate TEXT, starttime TEXT, endtime TEXT, total_badge TEXT)",
            "CREATE TABLE " + TBL_EVENT_IMAGES + " (eventid TEXT, image TEXT)",
            "CREATE TABLE " + TBL_ABOUTAPP + " (id TEXT PRIMARY KEY, title TEXT, description TEXT, image TEXT)",
            "CREATE TABLE " + TBL_PHONEDIR + " (id TEXT PRIMARY KEY, description TEXT, image TEXT)",
            "CREATE TABLE " + TBL_ABOUTRELIANCE + " (mainid TEXT PRIMARY KEY, image TEXT, title TEXT, description TEXT, url TEXT)",
            "CREATE TABLE " + TBL_SUBABOUTRELIANCE + " (mainid TEXT, subid TEXT, url TEXT, description TEXT, title TEXT, image TEXT, PRIMARY KEY (mainid, subid))",
            "CREATE TABLE " + TBL_VIRTUALTOUR + " (virtualcatid TEXT PRIMARY KEY, virtualcattitle TEXT, virtualcatimage TEXT)",
            "CREATE TABLE " + TBL_VIRTUALTOUR_DETAIL + " (virtualid TEXT PRIMARY KEY, virtualcatid TEXT, virtualurl TEXT, virtualtitle TEXT, virtualimage TEXT)",
            "CREATE TABLE " + TBL_NOTIFICATION + " (noti_id TEXT PRIMARY KEY, datetime TEXT, image TEXT, user_id TEXT, description TEXT, noti_title TEXT, title TEXT, type TEXT, data_id TEXT, is_read TEXT)",
            "CREATE TABLE " + TBL_MEDICINE + " (id TEXT PRIMARY KEY, name TEXT, image TEXT, type TEXT, dossage TEXT, booleanAlarm TEXT)",
            "CREATE TABLE " + TBL_MEDICINE_TIME + " (medicine_id TEXT, title TEXT, time12 TEXT, time24 TEXT)",
            "CREATE TABLE " + TBL_MEDICINE_DAY + " (medicine_id TEXT, days TEXT, isSelected INTEGER)",
            "CREATE TABLE " + TBL_DRINK + " (id INTEGER PRIMARY KEY AUTOINCREMENT, drink_list_img TEXT, drink_list_time TEXT, drink_list_date TEXT, drink_list_quantityml TEXT)"
    };

    public DatabaseHelper(Context context) {
        // Nothing is opened here; the file is opened, or created through onCreate, on the first
        // getReadableDatabase or getWritableDatabase call.
        super(context, App.DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only for a file with no schema version, creating every table empty.
        for (String strCreate : CREATE_TABLES) {
            db.execSQL(strCreate);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists so far.
    }

    //region ############### Common ##################

    private void insertOrReplace(String table, ContentValues values) {
        // SQLite's REPLACE deletes the row holding the same key and inserts the new one. Any
        // column not put in values therefore ends up NULL rather than keeping its stored value,
        // which is why dbInsertDoctor reads docIsFav first.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private Cursor query(String table, String selection, String... selectionArgs) {
        // A call such as query(TBL_NEWS, null) binds null to selection and passes an empty varargs
        // array, which is turned into null arguments. All columns are returned with no ORDER BY,
        // so rows come in whatever order SQLite reads them.
        return getReadableDatabase().query(table, null, selection, selectionArgs.length == 0 ? null : selectionArgs, null, null, null);
    }

    private String getString(Cursor cursor, String column) {
        // Throws IllegalArgumentException when the column is absent from the cursor; an SQL NULL
        // comes back as null.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    private int getCount(String table) {
        // Counts rows with COUNT(*) without loading them; the long result is cast to int.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), table);
    }

    /**
     * Deletes the rows whose column is not in strAvailableIDs, the comma separated ids of a sync
     * reply ("4,9,12"). An empty list keeps nothing; a missing (null) list deletes nothing.
     */
    private void deleteNotAvailable(String table, String column, String strAvailableIDs) {
        if (strAvailableIDs == null) {
            return;
        }
        ArrayList<String> arrIDs = splitIDs(strAvailableIDs);
        // A string holding only commas or spaces, such as " , ", also splits to no ids and so
        // clears the table.
        if (arrIDs.size() == 0) {
            getWritableDatabase().delete(table, null, null);
        } else {
            // For "4,9,12" this deletes with "column NOT IN (?,?,?)" and the arguments 4, 9 and
            // 12, bound as text to match the TEXT id columns.
            getWritableDatabase().delete(table, column + " NOT IN (" + placeholders(arrIDs.size()) + ")", arrIDs.toArray(new String[0]));
        }
    }

    /**
     * Splits on commas, trims each part and drops the empty ones: " 4, ,9," gives ["4", "9"].
     */
    private ArrayList<String> splitIDs(String strIDs) {
        ArrayList<String> arrIDs = new ArrayList<>();
        for (String strID : strIDs.split(",")) {
            if (strID.trim().length() > 0) {
                arrIDs.add(strID.trim());
            }
        }
        return arrIDs;
    }

    private String placeholders(int count) {
        // Starts with one marker and adds ",?" for each further one, so 3 gives "?,?,?". A count
        // of 0 still gives "?", so callers handle an empty list themselves.
        StringBuilder sb = new StringBuilder("?");
        for (int i = 1; i < count; i++) {
            sb.append(",?");
        }
        return sb.toString();
    }

    private String likeArg(String strSearch) {
        // Wraps the text for a contains match: "card" becomes "%card%". A % or _ typed by the user
        // acts as a wildcard, and SQLite's LIKE ignores case for ASCII letters only.
        return "%" + strSearch + "%";
    }
    //endregion

    //region ############### Departments ##################

    public void dbInsertDepartment(DepartmentListModel model) {
        // Every column is written, so a field the model leaves null replaces the stored value with
        // NULL.
        ContentValues values = new ContentValues();
        values.put("departmentid", model.departmentid);
        values.put("title", model.title);
        values.put("isactive", model.isactive);
        values.put("datetime", model.datetime);
        values.put("updated", model.updated);
        values.put("description", model.desc);
        values.put("image", model.image);
        values.put("overview", model.overview);
        values.put("specialists", model.specialists);
        values.put("services", model.services);
        values.put("technology", model.technology);
        insertOrReplace(TBL_DEPARTMENT, values);
    }

    /**
     * Shared reader for the department lookups. The selection and its arguments go straight into
     * the WHERE clause, and a null selection returns every row.
     */
    private ArrayList<DepartmentListModel> getDepartments(String selection, String... selectionArgs) {
        ArrayList<DepartmentListModel> arrDepartment = new ArrayList<>();
        Cursor cursor = query(TBL_DEPARTMENT, selection, selectionArgs);
        while (cursor.moveToNext()) {
            DepartmentListModel model = new DepartmentListModel();
            model.departmentid = getString(cursor, "departmentid");
            model.title = getString(cursor, "title");
            model.isactive = getString(cursor, "isactive");
            model.datetime = getString(cursor, "datetime");
            model.updated = getString(cursor, "updated");
            model.desc = getString(cursor, "description");
            model.image = getString(cursor, "image");
            model.overview = getString(cursor, "overview");
            model.specialists = getString(cursor, "specialists");
            model.services = getString(cursor, "services");
            model.technology = getString(cursor, "technology");
            arrDepartment.add(model);
        }
        cursor.close();
        return arrDepartment;
    }

    public ArrayList<DepartmentListModel> getAllDepartments() {
        // Returns every department, active or not; the query does not filter on isactive.
        return getDepartments(null);
    }

    public int getTotalDept() {
        return getCount(TBL_DEPARTMENT);
    }

    /**
     * Departments whose title contains the text, in any letter case.
     */
    public ArrayList<DepartmentListModel> dbSearchDeprt(String strSearch) {
        return getDepartments("title LIKE ?", likeArg(strSearch));
    }

    public ArrayList<DepartmentListModel> getDepartmentsID(String departmentid) {
        // Returns at most one department, as departmentid is the primary key; an unknown id gives
        // an empty list.
        return getDepartments("departmentid = ?", departmentid);
    }

    public void dbDeleteNotAvailable_DeprtID(String strAvailableIDs) {
        // Prunes tbl_department alone; service, overview, technology and sub-department rows keyed
        // by a dropped departmentid stay as they are.
        deleteNotAvailable(TBL_DEPARTMENT, "departmentid", strAvailableIDs);
    }

    /**
     * The department id comes from the caller, not the model. With the key (departmentid,
     * service_subid), the same service id under two departments is stored once per department.
     */
    public void dbInsertServices(String departmentid, ServicesModel model) {
        ContentValues values = new ContentValues();
        values.put("departmentid", departmentid);
        values.put("service_subid", model.service_subid);
        values.put("title", model.title);
        values.put("isactive", model.isactive);
        values.put("description", model.desc);
        insertOrReplace(TBL_SERVICES, values);
    }

    /**
     * Only the model's own fields are filled; the department id used to select the rows is not
     * copied into it.
     */
    public ArrayList<ServicesModel> getServices(String departmentid) {
        ArrayList<ServicesModel> arrServices = new ArrayList<>();
        Cursor cursor = query(TBL_SERVICES, "departmentid = ?", departmentid);
        while (cursor.moveToNext()) {
            ServicesModel model = new ServicesModel();
            model.service_subid = getString(cursor, "service_subid");
            model.title = getString(cursor, "title");
            model.isactive = getString(cursor, "isactive");
            model.desc = getString(cursor, "description");
            arrServices.add(model);
        }
        cursor.close();
        return arrServices;
    }

    /**
     * Ids of the departments that have a service whose title or text contains the search text.
     */
    public ArrayList<String> getSearchServicesID(String strSearch) {
        ArrayList<String> arrID = new ArrayList<>();
        // DISTINCT (the leading true) lists a department once even when several of its services
        // match. For example, services "Eye test" and "Eye surgery" under department 7 give ["7"]
        // for the search "eye".
        Cursor cursor = getReadableDatabase().query(true, TBL_SERVICES, new String[]{"departmentid"},
                "title LIKE ? OR description LIKE ?", new String[]{likeArg(strSearch), likeArg(strSearch)}, null, null, null, null);
        while (cursor.moveToNext()) {
            arrID.add(cursor.getString(0));
        }
        cursor.close();
        return arrID;
    }

    /**
     * One overview per department, replaced whole by departmentid.
     */
    public void dbInsertOverview(OverviewModel model) {
        ContentValues values = new ContentValues();
        values.put("departmentid", model.departmentid);
        values.put("description", model.desc);
        values.put("image", model.image);
        insertOrReplace(TBL_OVERVIEW, values);
    }

    /**
     * Null when the department has no stored overview.
     */
    public OverviewModel getOverviewModel(String departmentid) {
        OverviewModel model = null;
        Cursor cursor = query(TBL_OVERVIEW, "departmentid = ?", departmentid);
        // moveToFirst is enough, because the key allows one row per department.
        if (cursor.moveToFirst()) {
            model = new OverviewModel();
            model.departmentid = getString(cursor, "departmentid");
            model.desc = getString(cursor, "description");
            model.image = getString(cursor, "image");
        }
        cursor.close();
        return model;
    }

    /**
     * Ids of the departments whose overview text contains the search text.
     */
    public ArrayList<String> getSearchOverviewModelID(String strSearch) {
        ArrayList<String> arrID = new ArrayList<>();
        // No DISTINCT is needed here, because departmentid is the overview table's primary key and
        // each department appears at most once.
        Cursor cursor = getReadableDatabase().query(TBL_OVERVIEW, new String[]{"departmentid"},
                "description LIKE ?", new String[]{likeArg(strSearch)}, null, null, null);
        while (cursor.moveToNext()) {
            arrID.add(cursor.getString(0));
        }
        cursor.close();
        return arrID;
    }

    public void dbInsertTechnology(TechnologyModel model) {
        ContentValues values = new ContentValues();
        values.put("departmentid", model.departmentid);
        values.put("description", model.desc);
        values.put("image", model.image);
        insertOrReplace(TBL_TECHNOLOGY, values);
    }

    /**
     * Null when the department has no stored technology text.
     */
    public TechnologyModel getTechnologyModel(String departmentid) {
        TechnologyModel model = null;
        Cursor cursor = query(TBL_TECHNOLOGY, "departmentid = ?", departmentid);
        if (cursor.moveToFirst()) {
            model = new TechnologyModel();
            model.departmentid = getString(cursor, "departmentid");
            model.desc = getString(cursor, "description");
            model.image = getString(cursor, "image");
        }
        cursor.close();
        return model;
    }

    /**
     * Rows are keyed by subid alone, so re-sending a sub-department under another department moves
     * it there.
     */
    public void dbInsertSubDepartment(SubDepartmentModel model) {
        ContentValues values = new ContentValues();
        values.put("subid", model.subid);
        values.put("subtitle", model.subtitle);
        values.put("departmentid", model.departmentid);
        values.put("updated", model.updated);
        values.put("datetime", model.datetime);
        values.put("isactive", model.isactive);
        insertOrReplace(TBL_SUBDEPARTMENT, values);
    }

    public ArrayList<SubDepartmentModel> getSubDepartments(String departmentid) {
        ArrayList<SubDepartmentModel> arrSubDepartment = new ArrayList<>();
        Cursor cursor = query(TBL_SUBDEPARTMENT, "departmentid = ?", departmentid);
        while (cursor.moveToNext()) {
            SubDepartmentModel model = new SubDepartmentModel();
            model.subid = getString(cursor, "subid");
            model.subtitle = getString(cursor, "subtitle");
            model.departmentid = getString(cursor, "departmentid");
            model.updated = getString(cursor, "updated");
            model.datetime = getString(cursor, "datetime");
            model.isactive = getString(cursor, "isactive");
            arrSubDepartment.add(model);
        }
        cursor.close();
        return arrSubDepartment;
    }

    public void dbDeleteNotAvailable_SubDepartment(String strAvailableIDs) {
        // The id list here holds sub-department ids, not department ids.
        deleteNotAvailable(TBL_SUBDEPARTMENT, "subid", strAvailableIDs);
    }
    //endregion

    //region ############### Doctors ##################

    /**
     * Replaces the doctor's row. The favourite flag is local, so a doctor already stored keeps
     * the flag it has.
     */
    public void dbInsertDoctor(DoctorModel model) {
        String strFav = model.docIsFav;
        // Reads the stored flag before the row is replaced, since REPLACE would otherwise set it
        // from the model; for a doctor not yet stored, the model's own flag is used.
        Cursor cursor = getReadableDatabase().query(TBL_DOCTOR, new String[]{"docIsFav"}, "docid = ?", new String[]{model.docid}, null, null, null);
        if (cursor.moveToFirst()) {
            strFav = cursor.getString(0);
        }
        cursor.close();

        ContentValues values = new ContentValues();
        values.put("docid", model.docid);
        values.put("datetime", model.datetime);
        values.put("status", model.status);
        values.put("qualifications", model.qualifications);
        values.put("city", model.city);
        values.put("updated", model.updated);
        values.put("firstname", model.firstname);
        values.put("photo", model.photo);
        values.put("lastname", model.lastname);
        // Availability is stored as one comma-joined string: ["Mon", "Thu"] becomes "Mon,Thu", and
        // getDoctor splits it back. An entry that itself holds a comma comes back as two entries,
        // and a null array is stored as NULL.
        values.put("availability", model.availability == null ? null : TextUtils.join(",", model.availability));
        values.put("title", model.title);
        values.put("dob", model.dob);
        values.put("zipcode", model.zipcode);
        values.put("state", model.state);
        values.put("designation", model.designation);
        values.put("experience", model.experience);
        values.put("gender", model.gender);
        values.put("fellowships", model.fellowships);
        values.put("area_interest", model.area_interest);
        values.put("email", model.email);
        values.put("education", model.education);
        values.put("mobile1", model.mobile1);
        values.put("service_offer", model.service_offer);
        values.put("mobile2", model.mobile2);
        values.put("languages", model.languages);
        values.put("mobile3", model.mobile3);
        values.put("country", model.country);
        values.put("isactive", model.isactive);
        values.put("specialty_interest", model.specialty_interest);
        values.put("address", model.address);
        values.put("achivements", model.achivements);
        values.put("breakthrough", model.breakthrough);
        values.put("docIsFav", strFav);
        insertOrReplace(TBL_DOCTOR, values);
    }

    /**
     * Copies the row the cursor is on; the caller moves the cursor and closes it.
     */
    private DoctorModel getDoctor(Cursor cursor) {
        DoctorModel model = new DoctorModel();
        model.docid = getString(cursor, "docid");
        model.datetime = getString(cursor, "datetime");
        model.status = getString(cursor, "status");
        model.qualifications = getString(cursor, "qualifications");
        model.city = getString(cursor, "city");
        model.updated = getString(cursor, "updated");
        model.firstname = getString(cursor, "firstname");
        model.photo = getString(cursor, "photo");
        model.lastname = getString(cursor, "lastname");
        String strAvailability = getString(cursor, "availability");
        // NULL or an empty string gives an empty array rather than null. Splitting "" would give
        // one empty entry, so the check keeps that out as well.
        model.availability = strAvailability == null || strAvailability.length() == 0 ? new String[0] : strAvailability.split(",");
        model.title = getString(cursor, "title");
        model.dob = getString(cursor, "dob");
        model.zipcode = getString(cursor, "zipcode");
        model.state = getString(cursor, "state");
        model.designation = getString(cursor, "designation");
        model.experience = getString(cursor, "experience");
        model.gender = getString(cursor, "gender");
        model.fellowships = getString(cursor, "fellowships");
        model.area_interest = getString(cursor, "area_interest");
        model.email = getString(cursor, "email");
        model.education = getString(cursor, "education");
        model.mobile1 = getString(cursor, "mobile1");
        model.service_offer = getString(cursor, "service_offer");
        model.mobile2 = getString(cursor, "mobile2");
        model.languages = getString(cursor, "languages");
        model.mobile3 = getString(cursor, "mobile3");
        model.country = getString(cursor, "country");
        model.isactive = getString(cursor, "isactive");
        model.specialty_interest = getString(cursor, "specialty_interest");
        model.address = getString(cursor, "address");
        model.achivements = getString(cursor, "achivements");
        model.breakthrough = getString(cursor, "breakthrough");
        model.docIsFav = getString(cursor, "docIsFav");
        return model;
    }

    /**
     * Runs the given SQL with positional arguments and maps every returned row with getDoctor. The
     * SQL must select all doctor columns, as the joins below do with d.*.
     */
    private ArrayList<DoctorModel> getDoctors(String sql, String... selectionArgs) {
        ArrayList<DoctorModel> arrDoctor = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, selectionArgs);
        while (cursor.moveToNext()) {
            arrDoctor.add(getDoctor(cursor));
        }
        cursor.close();
        return arrDoctor;
    }

    /**
     * Null when no doctor has this id.
     */
    public DoctorModel getDoctorByID(String docid) {
        ArrayList<DoctorModel> arrDoctor = getDoctors("SELECT * FROM " + TBL_DOCTOR + " WHERE docid = ?", docid);
        // docid is the primary key, so the list holds zero or one doctor.
        return arrDoctor.size() > 0 ? arrDoctor.get(0) : null;
    }

    public ArrayList<DoctorModel> getAllDoctor() {
        return getDoctors("SELECT * FROM " + TBL_DOCTOR);
    }

    public ArrayList<DoctorModel> getFavoriteDoctor() {
        // Only rows whose docIsFav is exactly the text "1" are returned.
        return getDoctors("SELECT * FROM " + TBL_DOCTOR + " WHERE docIsFav = ?", "1");
    }

    /**
     * Changes only docIsFav, and changes nothing when the doctor is not stored. The new flag then
     * outlives later dbInsertDoctor calls for that doctor.
     */
    public void dbUpdateDoctorFav(String docid, String strFav) {
        ContentValues values = new ContentValues();
        values.put("docIsFav", strFav);
        getWritableDatabase().update(TBL_DOCTOR, values, "docid = ?", new String[]{docid});
    }

    public int getTotalDoctor() {
        return getCount(TBL_DOCTOR);
    }

    /**
     * IFNULL keeps a missing name part from turning the whole text NULL, since NULL || 'x' is NULL
     * in SQL. A first name 'ab' with a NULL last name compares as 'ab ', which still matches 'ab'.
     */
    private static final String DOC_NAME_LIKE = "(IFNULL(firstname, '') || ' ' || IFNULL(lastname, '')) LIKE ?";

    /**
     * Doctors whose first name, last name or "first last" contains the text, in any letter case.
     */
    public ArrayList<DoctorModel> dbSearchDoc(String strSearch) {
        return getDoctors("SELECT * FROM " + TBL_DOCTOR + " WHERE " + DOC_NAME_LIKE, likeArg(strSearch));
    }

    /**
     * As dbSearchDoc, limited to the doctors whose ids are in strDocIDs ("4,9,12").
     */
    public ArrayList<DoctorModel> dbSearchDoc_AvailableInID(String strSearch, String strDocIDs) {
        ArrayList<String> arrArgs = splitIDs(strDocIDs);
        // The SQL puts the LIKE marker before the IN list, so the search argument goes in at index
        // 0 ahead of the ids: for "4,9" the arguments are ["%x%", "4", "9"]. An empty id list
        // yields "IN ()", which SQLite reads as an empty set, so no doctor is returned.
        String sql = "SELECT * FROM " + TBL_DOCTOR + " WHERE " + DOC_NAME_LIKE + " AND docid IN (" + (arrArgs.size() == 0 ? "" : placeholders(arrArgs.size())) + ")";
        arrArgs.add(0, likeArg(strSearch));
        return getDoctors(sql, arrArgs.toArray(new String[0]));
    }

    public void dbDeleteInsertNew_DocDeprt(String docid) {
        // Drops all of the doctor's department links. Calling it before dbInsertDocDeprt for each
        // current department leaves exactly the current set.
        getWritableDatabase().delete(TBL_DOC_DEPRT, "docid = ?", new String[]{docid});
    }

    public void dbDeleteInsertNew_DocHOD(String docid) {
        // The same for head-of-department links, which are rebuilt through dbInsertDocHOD.
        getWritableDatabase().delete(TBL_DOC_HOD, "docid = ?", new String[]{docid});
    }

    public void dbDeleteInsertNew_DocSubDeprt(String docid) {
        // The same for sub-department links, which are rebuilt through dbInsertDocSubDeprt.
        getWritableDatabase().delete(TBL_DOC_SUBDEPRT, "docid = ?", new String[]{docid});
    }

    /**
     * The composite key makes a repeated pair overwrite itself, so adding the same link twice
     * leaves one row.
     */
    public void dbInsertDocHOD(String docid, String departmentid) {
        ContentValues values = new ContentValues();
        values.put("docid", docid);
        values.put("departmentid", departmentid);
        insertOrReplace(TBL_DOC_HOD, values);
    }

    public void dbInsertDocDeprt(String docid, String departmentid) {
        ContentValues values = new ContentValues();
        values.put("docid", docid);
        values.put("departmentid", departmentid);
        insertOrReplace(TBL_DOC_DEPRT, values);
    }

    public void dbInsertDocSubDeprt(String docid, String subdepartmentid) {
        ContentValues values = new ContentValues();
        values.put("docid", docid);
        values.put("subdepartmentid", subdepartmentid);
        insertOrReplace(TBL_DOC_SUBDEPRT, values);
    }

    /**
     * The stored doctors who head this department.
     */
    public ArrayList<DoctorModel> dbGetHODInDeprt(String departmentid) {
        // Because of the inner join, only doctors that also have a row in tbl_doctor appear; a
        // link to an unstored doctor is left out.
        return getDoctors("SELECT d.* FROM " + TBL_DOCTOR + " d JOIN " + TBL_DOC_HOD + " h ON h.docid = d.docid WHERE h.departmentid = ?", departmentid);
    }

    /**
     * The stored doctors who work in this department.
     */
    public ArrayList<DoctorModel> dbGetDocInDeprt(String departmentid) {
        return getDoctors("SELECT d.* FROM " + TBL_DOCTOR + " d JOIN " + TBL_DOC_DEPRT + " l ON l.docid = d.docid WHERE l.departmentid = ?", departmentid);
    }

    public ArrayList<String> dbGetDocSubDeprtID(String docid) {
        ArrayList<String> arrID = new ArrayList<>();
        // Ids come straight from the link table, so an id may name a sub-department that is not
        // stored.
        Cursor cursor = getReadableDatabase().query(TBL_DOC_SUBDEPRT, new String[]{"subdepartmentid"}, "docid = ?", new String[]{docid}, null, null, null);
        while (cursor.moveToNext()) {
            arrID.add(cursor.getString(0));
        }
        cursor.close();
        return arrID;
    }

    /**
     * The stored departments the doctor works in.
     */
    public ArrayList<DepartmentListModel> getDocDeprtName(String docid) {
        // The subquery picks the doctor's department ids; departments not stored in tbl_department
        // are left out.
        return getDepartments("departmentid IN (SELECT departmentid FROM " + TBL_DOC_DEPRT + " WHERE docid = ?)", docid);
    }

    public void dbDeleteNotAvailable_DocID(String strAvailableIDs) {
        // Prunes doctor rows only; their link rows are pruned separately by the methods below,
        // which also match on docid.
        deleteNotAvailable(TBL_DOCTOR, "docid", strAvailableIDs);
    }

    public void dbDeleteNotAvailable_DocDeprtID(String strAvailableIDs) {
        deleteNotAvailable(TBL_DOC_DEPRT, "docid", strAvailableIDs);
    }

    public void dbDeleteNotAvailable_DocHODID(String strAvailableIDs) {
        deleteNotAvailable(TBL_DOC_HOD, "docid", strAvailableIDs);
    }
    //endregion

    //region ############### News, health tips, events ##################

    public void dbInsertNews(NewsModel model) {
        // total_badge is stored as the model sends it, and the row is replaced whole by newsid.
        ContentValues values = new ContentValues();
        values.put("newsid", model.newsid);
        values.put("title", model.title);
        values.put("datetime", model.datetime);
        values.put("updated", model.updated);
        values.put("description", model.desc);
        values.put("image", model.image);
        values.put("total_badge", model.total_badge);
        insertOrReplace(TBL_NEWS, values);
    }

    /**
     * Rows come in table order; no sorting by date is done here.
     */
    public ArrayList<NewsModel> getAllNews() {
        ArrayList<NewsModel> arrNews = new ArrayList<>();
        Cursor cursor = query(TBL_NEWS, null);
        while (cursor.moveToNext()) {
            NewsModel model = new NewsModel();
            model.newsid = getString(cursor, "newsid");
            model.title = getString(cursor, "title");
            model.datetime = getString(cursor, "datetime");
            model.updated = getString(cursor, "updated");
            model.desc = getString(cursor, "description");
            model.image = getString(cursor, "image");
            model.total_badge = getString(cursor, "total_badge");
            arrNews.add(model);
        }
        cursor.close();
        return arrNews;
    }

    public int getTotalNews() {
        return getCount(TBL_NEWS);
    }

    public void dbDeleteNotAvailable_NewsID(String strAvailableIDs) {
        deleteNotAvailable(TBL_NEWS, "newsid", strAvailableIDs);
    }

    public void dbInsertHealthTips(HealthTipsModel model) {
        ContentValues values = new ContentValues();
        values.put("healthtipid", model.healthtipid);
        values.put("title", model.title);
        values.put("description", model.desc);
        values.put("updated", model.updated);
        values.put("datetime", model.datetime);
        values.put("isactive", model.isactive);
        values.put("image", model.image);
        values.put("total_badge", model.total_badge);
        insertOrReplace(TBL_HEALTHTIPS, values);
    }

    public ArrayList<HealthTipsModel> getAllHealthTips() {
        ArrayList<HealthTipsModel> arrHealthTips = new ArrayList<>();
        // All tips are returned in table order, whatever their isactive value.
        Cursor cursor = query(TBL_HEALTHTIPS, null);
        while (cursor.moveToNext()) {
            HealthTipsModel model = new HealthTipsModel();
            model.healthtipid = getString(cursor, "healthtipid");
            model.title = getString(cursor, "title");
            model.desc = getString(cursor, "description");
            model.updated = getString(cursor, "updated");
            model.datetime = getString(cursor, "datetime");
            model.isactive = getString(cursor, "isactive");
            model.image = getString(cursor, "image");
            model.total_badge = getString(cursor, "total_badge");
            arrHealthTips.add(model);
        }
        cursor.close();
        return arrHealthTips;
    }

    public int getTotalHealthTips() {
        return getCount(TBL_HEALTHTIPS);
    }

    public void dbDeleteNotAvailable_HealthTipID(String strAvailableIDs) {
        deleteNotAvailable(TBL_HEALTHTIPS, "healthtipid", strAvailableIDs);
    }

    /**
     * Replaces the event's row, and its images when the model carries an images list.
     */
    public void dbInsertEvents(EventsModel model) {
        ContentValues values = new ContentValues();
        values.put("eventid", model.eventid);
        values.put("title", model.title);
        values.put("description", model.desc);
        values.put("image", model.image);
        values.put("startdate", model.startdate);
        values.put("enddate", model.enddate);
        values.put("starttime", model.starttime);
        values.put("endtime", model.endtime);
        values.put("total_badge", model.total_badge);
        insertOrReplace(TBL_EVENTS, values);

        // A null images list keeps the stored images, while an empty list clears them, because the
        // delete runs whenever the list is present.
        if (model.images != null) {
            getWritableDatabase().delete(TBL_EVENT_IMAGES, "eventid = ?", new String[]{model.eventid});
            for (ImagesModel image : model.images) {
                ContentValues valuesImage = new ContentValues();
                valuesImage.put("eventid", model.eventid);
                valuesImage.put("image", image.image);
                // A plain insert, as the images table has no key; the delete above keeps repeated
                // syncs from stacking copies.
                getWritableDatabase().insert(TBL_EVENT_IMAGES, null, valuesImage);
            }
        }
    }

    /**
     * Each event comes with its images list (empty when it has none).
     */
    public ArrayList<EventsModel> getAllEvents() {
        // Runs one extra query per event to load its images, which come in table order.
        ArrayList<EventsModel> arrEvents = new ArrayList<>();
        Cursor cursor = query(TBL_EVENTS, null);
        while (cursor.moveToNext()) {
            EventsModel model = new EventsModel();
            model.eventid = getString(cursor, "eventid");
            model.title = getString(cursor, "title");
            model.desc = getString(cursor, "description");
            model.image = getString(cursor, "image");
            model.startdate = getString(cursor, "startdate");
            model.enddate = getString(cursor, "enddate");
            model.starttime = getString(cursor, "starttime");
            model.endtime = getString(cursor, "endtime");
            model.total_badge = getString(cursor, "total_badge");
            model.images = new ArrayList<>();
            Cursor cursorImage = query(TBL_EVENT_IMAGES, "eventid = ?", model.eventid);
            while (cursorImage.moveToNext()) {
                model.images.add(new ImagesModel(getString(cursorImage, "image")));
            }
            cursorImage.close();
            arrEvents.add(model);
        }
        cursor.close();
        return arrEvents;
    }

    public int getTotalEvents() {
        return getCount(TBL_EVENTS);
    }

    public void dbDeleteNotAvailable_EventID(String strAvailableIDs) {
        // Both tables are pruned by the same event ids, so the images of a dropped event go with
        // it.
        deleteNotAvailable(TBL_EVENTS, "eventid", strAvailableIDs);
        deleteNotAvailable(TBL_EVENT_IMAGES, "eventid", strAvailableIDs);
    }
    //endregion

    //region ############### About app, phone directory, about hospital, virtual tours ##################

    public void dbInsertAboutApp(AboutAppModel model) {
        ContentValues values = new ContentValues();
        values.put("id", model.id);
        values.put("title", model.title);
        values.put("description", model.desc);
        values.put("image", model.image);
        insertOrReplace(TBL_ABOUTAPP, values);
    }

    /**
     * Null when nothing is stored.
     */
    public AboutAppModel getAboutAppModel() {
        // Only the first row returned is read; with several stored ids, which one comes first is
        // up to SQLite, since no order is given.
        AboutAppModel model = null;
        Cursor cursor = query(TBL_ABOUTAPP, null);
        if (cursor.moveToFirst()) {
            model = new AboutAppModel();
            model.id = getString(cursor, "id");
            model.title = getString(cursor, "title");
            model.desc = getString(cursor, "description");
            model.image = getString(cursor, "image");
        }
        cursor.close();
        return model;
    }

    /**
     * Keyed by id, so a directory sent with a new id adds a second row rather than replacing the
     * first; getPhoneDirModel reads just one.
     */
    public void dbInsertPhoneDir(PhoneDirModel model) {
        ContentValues values = new ContentValues();
        values.put("id", model.id);
        values.put("description", model.desc);
        values.put("image", model.image);
        insertOrReplace(TBL_PHONEDIR, values);
    }

    /**
     * Null when nothing is stored.
     */
    public PhoneDirModel getPhoneDirModel() {
        PhoneDirModel model = null;
        Cursor cursor = query(TBL_PHONEDIR, null);
        if (cursor.moveToFirst()) {
            model = new PhoneDirModel();
            model.id = getString(cursor, "id");
            model.desc = getString(cursor, "description");
            model.image = getString(cursor, "image");
        }
        cursor.close();
        return model;
    }

    /**
     * Writes the main row only; its sub rows go in one at a time through dbInsertSubAboutReliance
     * under the same mainid.
     */
    public void dbInsertAboutReliance(AboutRelianceModel model) {
        ContentValues values = new ContentValues();
        values.put("mainid", model.mainid);
        values.put("image", model.image);
        values.put("title", model.title);
        values.put("description", model.desc);
        values.put("url", model.url);
        insertOrReplace(TBL_ABOUTRELIANCE, values);
    }

    /**
     * mainid comes from the caller. The key (mainid, subid) lets the same subid exist under
     * different main entries.
     */
    public void dbInsertSubAboutReliance(String mainid, AboutRelianceModel.SubAboutReliance model) {
        ContentValues values = new ContentValues();
        values.put("mainid", mainid);
        values.put("subid", model.subid);
        values.put("url", model.url);
        values.put("description", model.desc);
        values.put("title", model.title);
        values.put("image", model.image);
        insertOrReplace(TBL_SUBABOUTRELIANCE, values);
    }

    /**
     * Each entry comes with its sub rows (arrSubAboutReliance, empty when it has none).
     */
    public ArrayList<AboutRelianceModel> getAllAboutReliance() {
        // Runs one extra query per main entry to load its sub rows.
        ArrayList<AboutRelianceModel> arrAboutReliance = new ArrayList<>();
        Cursor cursor = query(TBL_ABOUTRELIANCE, null);
        while (cursor.moveToNext()) {
            AboutRelianceModel model = new AboutRelianceModel();
            model.mainid = getString(cursor, "mainid");
            model.image = getString(cursor, "image");
            model.title = getString(cursor, "title");
            model.desc = getString(cursor, "description");
            model.url = getString(cursor, "url");
            model.arrSubAboutReliance = new ArrayList<>();
            Cursor cursorSub = query(TBL_SUBABOUTRELIANCE, "mainid = ?", model.mainid);
            while (cursorSub.moveToNext()) {
                AboutRelianceModel.SubAboutReliance modelSub = new AboutRelianceModel.SubAboutReliance();
                modelSub.subid = getString(cursorSub, "subid");
                modelSub.url = getString(cursorSub, "url");
                modelSub.desc = getString(cursorSub, "description");
                modelSub.title = getString(cursorSub, "title");
                modelSub.image = getString(cursorSub, "image");
                model.arrSubAboutReliance.add(modelSub);
            }
            cursorSub.close();
            arrAboutReliance.add(model);
        }
        cursor.close();
        return arrAboutReliance;
    }

    /**
     * Keyed by virtualcatid. Only the category's title and image are stored here; the tours
     * themselves go through dbInsertVirtualTourDetails.
     */
    public void dbInsertVirtualTour(VirtualTourModel.VirtualTourArr model) {
        ContentValues values = new ContentValues();
        values.put("virtualcatid", model.virtualcatid);
        values.put("virtualcattitle", model.virtualcattitle);
        values.put("virtualcatimage", model.virtualcatimage);
        insertOrReplace(TBL_VIRTUALTOUR, values);
    }

    public ArrayList<VirtualTourModel.VirtualTourArr> getAllVirtualTour() {
        ArrayList<VirtualTourModel.VirtualTourArr> arrVirtualTour = new ArrayList<>();
        Cursor cursor = query(TBL_VIRTUALTOUR, null);
        while (cursor.moveToNext()) {
            VirtualTourModel.VirtualTourArr model = new VirtualTourModel.VirtualTourArr();
            model.virtualcatid = getString(cursor, "virtualcatid");
            model.virtualcattitle = getString(cursor, "virtualcattitle");
            model.virtualcatimage = getString(cursor, "virtualcatimage");
            arrVirtualTour.add(model);
        }
        cursor.close();
        return arrVirtualTour;
    }

    public int getTotalVirtualTour() {
        return getCount(TBL_VIRTUALTOUR);
    }

    /**
     * Prunes categories only; tour rows are pruned by virtualid through
     * dbDeleteNotAvailable_VirtualTourDetails.
     */
    public void dbDeleteNotAvailable_VirtualTour(String strAvailableIDs) {
        deleteNotAvailable(TBL_VIRTUALTOUR, "virtualcatid", strAvailableIDs);
    }

    /**
     * Keyed by virtualid alone, so a tour re-sent under another virtualcatid moves to that
     * category.
     */
    public void dbInsertVirtualTourDetails(VirtualTourModel.VirtualTourDetailArr model) {
        ContentValues values = new ContentValues();
        values.put("virtualid", model.virtualid);
        values.put("virtualcatid", model.virtualcatid);
        values.put("virtualurl", model.virtualurl);
        values.put("virtualtitle", model.virtualtitle);
        values.put("virtualimage", model.virtualimage);
        insertOrReplace(TBL_VIRTUALTOUR_DETAIL, values);
    }

    /**
     * Returns only the tours of one category, in table order; an unknown category gives an empty
     * list.
     */
    public ArrayList<VirtualTourModel.VirtualTourDetailArr> getAllVirtualTourDetails(String virtualcatid) {
        ArrayList<VirtualTourModel.VirtualTourDetailArr> arrDetails = new ArrayList<>();
        Cursor cursor = query(TBL_VIRTUALTOUR_DETAIL, "virtualcatid = ?", virtualcatid);
        while (cursor.moveToNext()) {
            VirtualTourModel.VirtualTourDetailArr model = new VirtualTourModel.VirtualTourDetailArr();
            model.virtualid = getString(cursor, "virtualid");
            model.virtualcatid = getString(cursor, "virtualcatid");
            model.virtualurl = getString(cursor, "virtualurl");
            model.virtualtitle = getString(cursor, "virtualtitle");
            model.virtualimage = getString(cursor, "virtualimage");
            arrDetails.add(model);
        }
        cursor.close();
        return arrDetails;
    }

    public int getTotalVirtualTourDetial() {
        return getCount(TBL_VIRTUALTOUR_DETAIL);
    }

    public void dbDeleteNotAvailable_VirtualTourDetails(String strAvailableIDs) {
        deleteNotAvailable(TBL_VIRTUALTOUR_DETAIL, "virtualid", strAvailableIDs);
    }
    //endregion

    //region ############### Notifications ##################

    public void dbInsertNotification(NotificationModel model) {
        // Replacing by noti_id also overwrites is_read with the model's value.
        ContentValues values = new ContentValues();
        values.put("noti_id", model.noti_id);
        values.put("datetime", model.datetime);
        values.put("image", model.image);
        values.put("user_id", model.user_id);
        values.put("description", model.desc);
        values.put("noti_title", model.noti_title);
        values.put("title", model.title);
        values.put("type", model.type);
        values.put("data_id", model.data_id);
        values.put("is_read", model.is_read);
        insertOrReplace(TBL_NOTIFICATION, values);
    }

    /**
     * Returns all notifications, read or not, in table order.
     */
    public ArrayList<NotificationModel> getAllNotification() {
        ArrayList<NotificationModel> arrNotification = new ArrayList<>();
        Cursor cursor = query(TBL_NOTIFICATION, null);
        while (cursor.moveToNext()) {
            NotificationModel model = new NotificationModel();
            model.noti_id = getString(cursor, "noti_id");
            model.datetime = getString(cursor, "datetime");
            model.image = getString(cursor, "image");
            model.user_id = getString(cursor, "user_id");
            model.desc = getString(cursor, "description");
            model.noti_title = getString(cursor, "noti_title");
            model.title = getString(cursor, "title");
            model.type = getString(cursor, "type");
            model.data_id = getString(cursor, "data_id");
            model.is_read = getString(cursor, "is_read");
            arrNotification.add(model);
        }
        cursor.close();
        return arrNotification;
    }

    public void dbDeleteTBLNotification() {
        getWritableDatabase().delete(TBL_NOTIFICATION, null, null);
    }

    public void dbDeleteNotificationID(String noti_id) {
        getWritableDatabase().delete(TBL_NOTIFICATION, "noti_id = ?", new String[]{noti_id});
    }

    /**
     * The noti_id of the stored notification about this content (type "1" health tip, "2" event,
     * "3" news), or null when there is none.
     */
    public String getNotificationID(String data_id, String type) {
        String strNotificationID = null;
        // If several stored notifications share data_id and type, only the first one returned is
        // given back.
        Cursor cursor = getReadableDatabase().query(TBL_NOTIFICATION, new String[]{"noti_id"}, "data_id = ? AND type = ?", new String[]{data_id, type}, null, null, null);
        if (cursor.moveToFirst()) {
            strNotificationID = cursor.getString(0);
        }
        cursor.close();
        return strNotificationID;
    }
    //endregion

    //region ############### Medicine tracker ##################

    public void dbInsertMedicineTracker(String id, String name, String image, String type, String dossage, String booleanAlarm) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("image", image);
        values.put("type", type);
        values.put("dossage", dossage);
        values.put("booleanAlarm", booleanAlarm);
        // Updated in place when stored, so the list keeps its order when the alarm is switched.
        SQLiteDatabase db = getWritableDatabase();
        // update returns the number of rows changed; 0 means the id is new, so the row is inserted
        // instead.
        if (db.update(TBL_MEDICINE, values, "id = ?", new String[]{id}) == 0) {
            db.insert(TBL_MEDICINE, null, values);
        }
    }

    /**
     * Sets the medicine's times to this list (replacing any stored before), so a repeated call
     * with the same list leaves the same rows.
     */
    public void dbInsertMedicineTrackerTime(String id, ArrayList<MedicineTrackerTimeModel> arrTime) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and the inserts run in one transaction. An exception part-way leaves
        // endTransaction to roll back, so the old times stay rather than a partial list. An empty
        // list leaves the medicine with no times.
        db.beginTransaction();
        try {
            db.delete(TBL_MEDICINE_TIME, "medicine_id = ?", new String[]{id});
            for (MedicineTrackerTimeModel model : arrTime) {
                ContentValues values = new ContentValues();
                values.put("medicine_id", id);
                values.put("title", model.title);
                values.put("time12", model.time12);
                values.put("time24", model.time24);
                db.insert(TBL_MEDICINE_TIME, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Sets the medicine's day list (each day with its selected flag), replacing any stored before.
     */
    public void dbInsertMedicineTrackerDay(String id, ArrayList<MedicineTrackerDaysModel> arrDays) {
        // Same transaction pattern as for the times, so a failed write keeps the stored day list
        // whole.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TBL_MEDICINE_DAY, "medicine_id = ?", new String[]{id});
            for (MedicineTrackerDaysModel model : arrDays) {
                ContentValues values = new ContentValues();
                values.put("medicine_id", id);
                values.put("days", model.days);
                // Stored as 1 or 0 in the INTEGER column and read back by comparing with 1 in
                // getMedicineTrackerDays.
                values.put("isSelected", model.isSelected ? 1 : 0);
                db.insert(TBL_MEDICINE_DAY, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The medicines without their times and days (see getMedicineTrackerTime/Days).
     */
    public ArrayList<MedicineTrackerModel> getMedicineTracker() {
        ArrayList<MedicineTrackerModel> arrMedicine = new ArrayList<>();
        Cursor cursor = query(TBL_MEDICINE, null);
        while (cursor.moveToNext()) {
            MedicineTrackerModel model = new MedicineTrackerModel();
            model.id = getString(cursor, "id");
            model.name = getString(cursor, "name");
            model.image = getString(cursor, "image");
            model.type = getString(cursor, "type");
            model.dossage = getString(cursor, "dossage");
            model.booleanAlarm = getString(cursor, "booleanAlarm");
            arrMedicine.add(model);
        }
        cursor.close();
        return arrMedicine;
    }

    /**
     * No ORDER BY is given, so the times come in SQLite's scan order.
     */
    public ArrayList<MedicineTrackerTimeModel> getMedicineTrackerTime(String id) {
        ArrayList<MedicineTrackerTimeModel> arrTime = new ArrayList<>();
        Cursor cursor = query(TBL_MEDICINE_TIME, "medicine_id = ?", id);
        while (cursor.moveToNext()) {
            arrTime.add(new MedicineTrackerTimeModel(getString(cursor, "title"), getString(cursor, "time12"), getString(cursor, "time24")));
        }
        cursor.close();
        return arrTime;
    }

    public ArrayList<MedicineTrackerDaysModel> getMedicineTrackerDays(String id) {
        ArrayList<MedicineTrackerDaysModel> arrDays = new ArrayList<>();
        Cursor cursor = query(TBL_MEDICINE_DAY, "medicine_id = ?", id);
        while (cursor.moveToNext()) {
            // Any stored value other than 1 reads as not selected.
            arrDays.add(new MedicineTrackerDaysModel(getString(cursor, "days"), cursor.getInt(cursor.getColumnIndexOrThrow("isSelected")) == 1));
        }
        cursor.close();
        return arrDays;
    }

    /**
     * Deletes the medicine with its times and days.
     */
    public void dbDeleteMedicineID(String id) {
        // Three separate deletes; each removes nothing when the id has no rows in that table.
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TBL_MEDICINE, "id = ?", new String[]{id});
        db.delete(TBL_MEDICINE_TIME, "medicine_id = ?", new String[]{id});
        db.delete(TBL_MEDICINE_DAY, "medicine_id = ?", new String[]{id});
    }
    //endregion

    //region ############### Water tracker ##################

    public void open() {
        // Opens the database now, creating it on first use, rather than at the first query.
        getWritableDatabase();
    }

    /**
     * The model's id is not written. The AUTOINCREMENT key assigns a new, larger id, which later
     * reads use as the order in which drinks were added.
     */
    public void insertDrinkList(WaterTrackerChildModel model) {
        ContentValues values = new ContentValues();
        values.put("drink_list_img", model.drink_list_img);
        values.put("drink_list_time", model.drink_list_time);
        values.put("drink_list_date", model.drink_list_date);
        values.put("drink_list_quantityml", model.drink_list_quantityml);
        getWritableDatabase().insert(TBL_DRINK, null, values);
    }

    private ArrayList<WaterTrackerChildModel> getDrinks(String selection, String[] selectionArgs, String orderBy) {
        ArrayList<WaterTrackerChildModel> arrDrink = new ArrayList<>();
        // Shared reader for the drink lists; orderBy is passed straight to ORDER BY.
        Cursor cursor = getReadableDatabase().query(TBL_DRINK, null, selection, selectionArgs, null, null, orderBy);
        while (cursor.moveToNext()) {
            WaterTrackerChildModel model = new WaterTrackerChildModel();
            model.id = getString(cursor, "id");
            model.drink_list_img = getString(cursor, "drink_list_img");
            model.drink_list_time = getString(cursor, "drink_list_time");
            model.drink_list_date = getString(cursor, "drink_list_date");
            model.drink_list_quantityml = getString(cursor, "drink_list_quantityml");
            arrDrink.add(model);
        }
        cursor.close();
        return arrDrink;
    }

    /**
     * The drinks of one day ("yyyy-MM-dd"), in the order they were added.
     */
    public ArrayList<WaterTrackerChildModel> getTodaysDrinkList(String strDate) {
        return getDrinks("drink_list_date = ?", new String[]{strDate}, "id");
    }

    /**
     * Every drink, newest day first; within a day in the order they were added.
     */
    public ArrayList<WaterTrackerChildModel> getDateListFromDB() {
        // As text, "yyyy-MM-dd" values sort in the same order as the days they name, so DESC on
        // the text column is enough.
        return getDrinks(null, null, "drink_list_date DESC, id");
    }

    /**
     * Groups drinks by their date, keeping the list's order: one parent per date with the day's
     * total millilitres and its drinks.
     */
    public ArrayList<WaterTrackerParentModel> getGroupChildData(ArrayList<WaterTrackerChildModel> arrChild) {
        // Only neighbouring drinks with the same date share a group, so the list must already be
        // sorted by date, as getDateListFromDB returns it; otherwise one date can head two groups.
        ArrayList<WaterTrackerParentModel> arrGroup = new ArrayList<>();
        WaterTrackerParentModel modelGroup = null;
        int totalML = 0;
        for (WaterTrackerChildModel model : arrChild) {
            // A new group starts at the first drink or whenever the date changes, and the running
            // total restarts at 0.
            if (modelGroup == null || !modelGroup.dateGroup.equals(model.drink_list_date)) {
                modelGroup = new WaterTrackerParentModel();
                modelGroup.dateGroup = model.drink_list_date;
                modelGroup.childItem = new ArrayList<>();
                arrGroup.add(modelGroup);
                totalML = 0;
            }
            modelGroup.childItem.add(model);
            // Quantities must be whole numbers stored as text; anything else throws
            // NumberFormatException. For dates D2, D2, D1 with 250, 300 and 200 ml, the groups are
            // D2 with "550" and D1 with "200".
            totalML += Integer.parseInt(model.drink_list_quantityml);
            // Rewritten after each drink, so the group always holds the total so far and ends with
            // the day's full total.
            modelGroup.groupQuantityML = String.valueOf(totalML);
        }
        // An empty input list gives an empty result.
        return arrGroup;
    }

    public void delete_id_DrinkList(String id) {
        // Removes one drink by its AUTOINCREMENT id; an unknown id removes nothing.
        getWritableDatabase().delete(TBL_DRINK, "id = ?", new String[]{id});
    }
    //endregion
}
