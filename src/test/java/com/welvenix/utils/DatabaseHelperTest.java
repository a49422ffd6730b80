/*
 * Pins DatabaseHelper's storage rules with a fresh helper per test on Robolectric's application
 * context. Re-inserting a row with the same id replaces it, and the searches ignore case. Each
 * prune call keeps only the ids in a comma-separated list. Tests build rows through small model
 * factories, insert them with the helper, and read them back through its getters, sorting ids
 * wherever row order is not under test. The last test compares the schema the helper creates with
 * the schema of the raw database resource copied over the same file, so the two must change
 * together.
 */
package com.welvenix.utils;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvenix.R;
import com.welvenix.api.model.DepartmentListModel;
import com.welvenix.api.model.DoctorModel;
import com.welvenix.api.model.MedicineTrackerDaysModel;
import com.welvenix.api.model.MedicineTrackerTimeModel;
import com.welvenix.api.model.NewsModel;
import com.welvenix.api.model.OverviewModel;
import com.welvenix.api.model.ServicesModel;
import com.welvenix.api.model.WaterTrackerChildModel;
import com.welvenix.api.model.WaterTrackerParentModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The storage rules the screens rest on: sync and screen reloads re-insert the same rows, the
 * searches, pruning by the sync's available lists, the medicine and water trackers, and the
 * bundled database (R.raw.reliance) holding the helper's schema.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseHelperTest {

    Context context;
    /**
     * The asserts on totals assume each test starts with empty tables and its own helper, which
     * tearDown closes.
     */
    DatabaseHelper dbHelper;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        dbHelper = new DatabaseHelper(context);
    }

    @After
    public void tearDown() {
        dbHelper.close();
    }

    /**
     * Fills only the id and the two names; all other fields keep their defaults.
     */
    static DoctorModel doctor(String docid, String firstname, String lastname) {
        DoctorModel model = new DoctorModel();
        model.docid = docid;
        model.firstname = firstname;
        model.lastname = lastname;
        return model;
    }

    static DepartmentListModel department(String departmentid, String title) {
        return new DepartmentListModel(departmentid, title);
    }

    static NewsModel news(String newsid, String title) {
        NewsModel model = new NewsModel();
        model.newsid = newsid;
        model.title = title;
        return model;
    }

    static List<String> doctorIDs(ArrayList<DoctorModel> arrDoctor) {
        List<String> arrID = new ArrayList<>();
        for (DoctorModel model : arrDoctor) {
            arrID.add(model.docid);
        }
        // Sorting makes the asserts independent of the order in which the queries return rows.
        Collections.sort(arrID);
        return arrID;
    }

    @Test
    public void reinsertReplacesRowsAndDoctorKeepsFavourite() {
        dbHelper.dbInsertDepartment(department("1", "Cardiology"));
        dbHelper.dbInsertDepartment(department("1", "Cardiology and Heart"));
        dbHelper.dbInsertNews(news("7", "old"));
        dbHelper.dbInsertNews(news("7", "new"));
        // Two inserts with the same id leave one row, and the later values win.
        assertEquals(1, dbHelper.getTotalDept());
        assertEquals("Cardiology and Heart", dbHelper.getAllDepartments().get(0).title);
        assertEquals(1, dbHelper.getTotalNews());
        assertEquals("new", dbHelper.getAllNews().get(0).title);

        DoctorModel model = doctor("5", "Asha", "Rao");
        model.availability = new String[]{"Monday", "Friday"};
        dbHelper.dbInsertDoctor(model);
        // The favourite flag "1" is local only. The reinsert below carries no flag, yet the stored
        // doctor keeps "1" while its last name and availability take the new values.
        dbHelper.dbUpdateDoctorFav("5", "1");
        // The next sync brings the same doctor again, without the local flag.
        DoctorModel again = doctor("5", "Asha", "Rao-Iyer");
        again.availability = new String[]{"Tuesday"};
        dbHelper.dbInsertDoctor(again);

        DoctorModel stored = dbHelper.getDoctorByID("5");
        assertEquals(1, dbHelper.getTotalDoctor());
        assertEquals("Rao-Iyer", stored.lastname);
        assertEquals("1", stored.docIsFav);
        // Availability is replaced, not merged: Monday and Friday give way to Tuesday alone.
        assertEquals(Arrays.asList("Tuesday"), Arrays.asList(stored.availability));
        assertEquals(Arrays.asList("5"), doctorIDs(dbHelper.getFavoriteDoctor()));
        // An id with no row gives null, not an empty model.
        assertNull(dbHelper.getDoctorByID("6"));
    }

    @Test
    public void doctorSearchByNameAndWithinDepartment() {
        dbHelper.dbInsertDoctor(doctor("1", "John", "Smith"));
        dbHelper.dbInsertDoctor(doctor("2", "Jane", "Smithers"));
        dbHelper.dbInsertDoctor(doctor("3", "Ravi", "Kumar"));
        dbHelper.dbInsertDocDeprt("1", "10");
        dbHelper.dbInsertDocDeprt("3", "10");
        dbHelper.dbInsertDocHOD("3", "10");
        dbHelper.dbInsertDocDeprt("2", "20");
        // A reload links doctor 1 anew: its old department links go first.
        dbHelper.dbDeleteInsertNew_DocDeprt("1");
        dbHelper.dbInsertDocDeprt("1", "20");

        // "SMITH" matches both Smith and Smithers as a case-insensitive substring. "john smith"
        // matches across first and last name, but only doctor 1.
        assertEquals(Arrays.asList("1", "2"), doctorIDs(dbHelper.dbSearchDoc("SMITH")));
        assertEquals(Arrays.asList("1"), doctorIDs(dbHelper.dbSearchDoc("john smith")));
        assertEquals(Arrays.asList("3"), doctorIDs(dbHelper.dbGetDocInDeprt("10")));
        assertEquals(Arrays.asList("3"), doctorIDs(dbHelper.dbGetHODInDeprt("10")));
        assertEquals(Arrays.asList("1", "2"), doctorIDs(dbHelper.dbGetDocInDeprt("20")));
        // FragSearchDoctor passes the ids of the selected department's list.
        assertEquals(Arrays.asList("2"), doctorIDs(dbHelper.dbSearchDoc_AvailableInID("smi", "2,3")));
        assertEquals(Arrays.asList(), doctorIDs(dbHelper.dbSearchDoc_AvailableInID("smi", "")));
    }

    @Test
    public void departmentSearchThroughTitleOverviewAndServices() {
        dbHelper.dbInsertDepartment(department("1", "Neurology"));
        dbHelper.dbInsertDepartment(department("2", "Orthopaedics"));
        dbHelper.dbInsertDepartment(department("3", "Oncology"));
        OverviewModel overview = new OverviewModel();
        overview.departmentid = "2";
        overview.desc = "Treats BRAIN and spine injuries of the bones";
        dbHelper.dbInsertOverview(overview);
        ServicesModel service = new ServicesModel();
        service.service_subid = "1";
        service.title = "Chemotherapy";
        service.desc = "Day care for brain tumours";
        dbHelper.dbInsertServices("3", service);

        assertEquals("Neurology", dbHelper.dbSearchDeprt("NEURO").get(0).title);
        assertEquals(Arrays.asList("2"), dbHelper.getSearchOverviewModelID("brain"));
        // Services are searched by description ("Brain" is found in "brain tumours") and by title
        // ("chemo"). The result is the department id passed on insert, "3", not the service_subid.
        assertEquals(Arrays.asList("3"), dbHelper.getSearchServicesID("Brain"));
        assertEquals(Arrays.asList("3"), dbHelper.getSearchServicesID("chemo"));
        assertEquals("Orthopaedics", dbHelper.getDepartmentsID("2").get(0).title);
        assertEquals("Treats BRAIN and spine injuries of the bones", dbHelper.getOverviewModel("2").desc);
    }

    @Test
    public void syncPrunesRowsNotInTheAvailableLists() {
        for (String id : new String[]{"1", "2", "3"}) {
            dbHelper.dbInsertNews(news(id, "n" + id));
            dbHelper.dbInsertDoctor(doctor(id, "Doc", id));
            dbHelper.dbInsertDocDeprt(id, "10");
            dbHelper.dbInsertDocHOD(id, "10");
        }
        // The list may contain spaces after its commas. News 2 is absent from "1, 3", so only its
        // row goes.
        dbHelper.dbDeleteNotAvailable_NewsID("1, 3");
        dbHelper.dbDeleteNotAvailable_DocID("2");
        // The department and HOD links are pruned by doctor id, each through its own call. After
        // pruning, department 10 keeps only doctor 2 in both queries.
        dbHelper.dbDeleteNotAvailable_DocDeprtID("2");
        dbHelper.dbDeleteNotAvailable_DocHODID("2");
        // A reply without the list leaves the table as it is.
        dbHelper.dbDeleteNotAvailable_HealthTipID(null);

        List<String> arrNewsID = new ArrayList<>();
        for (NewsModel model : dbHelper.getAllNews()) {
            arrNewsID.add(model.newsid);
        }
        Collections.sort(arrNewsID);
        assertEquals(Arrays.asList("1", "3"), arrNewsID);
        assertEquals(Arrays.asList("2"), doctorIDs(dbHelper.getAllDoctor()));
        assertEquals(Arrays.asList("2"), doctorIDs(dbHelper.dbGetDocInDeprt("10")));
        assertEquals(Arrays.asList("2"), doctorIDs(dbHelper.dbGetHODInDeprt("10")));
    }

    @Test
    public void medicineTimesAndDaysAreSetAndGoWithItsDelete() {
        ArrayList<MedicineTrackerTimeModel> arrTime = new ArrayList<>();
        arrTime.add(new MedicineTrackerTimeModel("Morning", "8:00 AM", "8:00"));
        arrTime.add(new MedicineTrackerTimeModel("Night", "9:00 PM", "21:00"));
        ArrayList<MedicineTrackerDaysModel> arrDays = new ArrayList<>();
        arrDays.add(new MedicineTrackerDaysModel("Monday", true));
        arrDays.add(new MedicineTrackerDaysModel("Tuesday", false));

        for (String id : new String[]{"0101_0800", "0202_0900"}) {
            // The last argument is the alarm flag, "1" here. The rewrite after the loop stores "0"
            // under the same id without adding a row.
            dbHelper.dbInsertMedicineTracker(id, "Aspirin", "", "Tablet", "1", "1");
            // FragMedicineTrackerAdd calls the time insert once per element, with the whole list.
            for (int i = 0; i < arrTime.size(); i++) {
                dbHelper.dbInsertMedicineTrackerTime(id, arrTime);
            }
            dbHelper.dbInsertMedicineTrackerDay(id, arrDays);
        }
        // The list screen's alarm switch writes the row again.
        dbHelper.dbInsertMedicineTracker("0101_0800", "Aspirin", "", "Tablet", "1", "0");

        ArrayList<MedicineTrackerTimeModel> arrStoredTime = dbHelper.getMedicineTrackerTime("0101_0800");
        assertEquals(2, arrStoredTime.size());
        // Times keep their insertion order, so index 1 is the night entry.
        assertEquals("21:00", arrStoredTime.get(1).time24);
        ArrayList<MedicineTrackerDaysModel> arrStoredDays = dbHelper.getMedicineTrackerDays("0101_0800");
        assertEquals(2, arrStoredDays.size());
        assertTrue(arrStoredDays.get(0).isSelected && !arrStoredDays.get(1).isSelected);
        assertEquals(2, dbHelper.getMedicineTracker().size());
        // Index 0 is taken to be 0101_0800, the first inserted, whose alarm was rewritten to "0".
        assertEquals("0", dbHelper.getMedicineTracker().get(0).booleanAlarm);

        // Deleting a medicine also deletes its times and days, while the other medicine's rows
        // stay.
        dbHelper.dbDeleteMedicineID("0101_0800");
        assertEquals(1, dbHelper.getMedicineTracker().size());
        assertEquals(0, dbHelper.getMedicineTrackerTime("0101_0800").size());
        assertEquals(0, dbHelper.getMedicineTrackerDays("0101_0800").size());
        assertEquals(2, dbHelper.getMedicineTrackerTime("0202_0900").size());
    }

    static WaterTrackerChildModel drink(String date, String time, String ml) {
        WaterTrackerChildModel model = new WaterTrackerChildModel();
        model.drink_list_date = date;
        model.drink_list_time = time;
        model.drink_list_quantityml = ml;
        // Every drink gets the same image name. Date, time and quantity are stored as strings.
        model.drink_list_img = "drink_glass";
        return model;
    }

    @Test
    public void todaysDrinksAndHistoryGroupedByDay() {
        dbHelper.insertDrinkList(drink("2026-12-16", "9:00", "250"));
        dbHelper.insertDrinkList(drink("2026-12-17", "8:00", "550"));
        dbHelper.insertDrinkList(drink("2026-12-17", "10:30", "750"));
        dbHelper.insertDrinkList(drink("2026-12-16", "22:00", "550"));

        ArrayList<WaterTrackerChildModel> arrToday = dbHelper.getTodaysDrinkList("2026-12-17");
        assertEquals(2, arrToday.size());
        // Only the two entries for the 17th are returned, and the first is the 8:00 drink of 550
        // ml.
        assertEquals("550", arrToday.get(0).drink_list_quantityml);

        dbHelper.open();
        // Unlike the other getters in this test, these two are called between an explicit open and
        // close.
        ArrayList<WaterTrackerParentModel> arrGroup = dbHelper.getGroupChildData(dbHelper.getDateListFromDB());
        dbHelper.close();
        assertEquals(2, arrGroup.size());
        // Groups come newest date first. The 17th sums to 550 + 750 = 1300, and the 16th to 250 +
        // 550 = 800.
        assertEquals("2026-12-17", arrGroup.get(0).dateGroup);
        assertEquals(1300, Integer.parseInt(arrGroup.get(0).groupQuantityML));
        assertEquals("2026-12-16", arrGroup.get(1).dateGroup);
        assertEquals(800, Integer.parseInt(arrGroup.get(1).groupQuantityML));
        assertEquals(2, arrGroup.get(1).childItem.size());

        // Deletes by the row id read back from today's list, leaving one drink for the 17th.
        dbHelper.delete_id_DrinkList(arrToday.get(0).id);
        assertEquals(1, dbHelper.getTodaysDrinkList("2026-12-17").size());
    }

    static List<String> schema(SQLiteDatabase db) {
        List<String> arrSchema = new ArrayList<>();
        // Takes every sqlite_master entry with its CREATE statement, sorted by name. Appending
        // user_version makes two lists equal only when the definitions and the version both match.
        Cursor cursor = db.rawQuery("SELECT type, name, sql FROM sqlite_master ORDER BY name", null);
        while (cursor.moveToNext()) {
            arrSchema.add(cursor.getString(0) + " " + cursor.getString(1) + ": " + cursor.getString(2));
        }
        cursor.close();
        arrSchema.add("user_version " + db.getVersion());
        return arrSchema;
    }

    @Test
    public void bundledDatabaseHasTheHelpersSchema() throws Exception {
        List<String> arrHelperSchema = schema(dbHelper.getWritableDatabase());
        // Closes the helper so its database is not held open while the raw file is written over
        // it.
        dbHelper.close();

        // What ActDashboard.LoadDbAsync does on first run: the raw file over the database file.
        File fileDB = context.getDatabasePath(App.DB_NAME);
        InputStream in = context.getResources().openRawResource(R.raw.reliance);
        FileOutputStream out = new FileOutputStream(fileDB);
        byte[] buff = new byte[1024];
        int read;
        // read returns -1 at end of stream, which ends the copy. Each pass writes only the bytes
        // actually read.
        while ((read = in.read(buff)) > 0) {
            out.write(buff, 0, read);
        }
        in.close();
        out.close();

        DatabaseHelper dbBundled = new DatabaseHelper(context);
        assertEquals(arrHelperSchema, schema(dbBundled.getWritableDatabase()));
        // The bundled file holds no departments, doctors or news.
        assertEquals(0, dbBundled.getTotalDept() + dbBundled.getTotalDoctor() + dbBundled.getTotalNews());
        dbBundled.close();
    }
}
