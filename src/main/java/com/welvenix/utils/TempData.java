/*
 * Fixed sample content for menus and lists, held as public static arrays. Arrays of equal length
 * line up by position: the menu pair has thirteen entries, the department pair six, and the rest
 * five each. Nothing here is final, so any caller can replace the array references or their
 * elements, and the change is seen everywhere.
 */
package com.welvenix.utils;

import com.welvenix.R;

public class TempData {

    /**
     * Matched one-to-one by index with arrMenuImg. A new label needs an icon at the same position,
     * or indexing arrMenuImg with the new label's position goes out of bounds.
     */
    public static String[] arrMenuItems = {"Departments & Services", "Health Tips", "News","Events", "Favourite Doctors","Online Payment",
            "Buy Health Checkups Online","Phone Directory","About City Hospital","Virtual Tour","Feedback","About App","Privacy Policy"};

    /**
     * The last two entries use the same drawable, so the final two labels show one icon.
     */
    public static int[] arrMenuImg = { R.drawable.departments, R.drawable.health_tips,R.drawable.news, R.drawable.events, R.drawable.favorite_doc,
            R.drawable.pay_online,R.drawable.buy_health,R.drawable.phone_dir,R.drawable.about_hospital,
            R.drawable.virtual_tour,R.drawable.feedback,R.drawable.about_app,R.drawable.about_app};

/**
 * Each address is also gathered, in order, into arrImg below. Reassigning one of these fields
 * later does not change arrImg, which keeps the references it received at class initialization.
 */
public static String img1 = "http://static.hospital.example/media/tips/5ab5f02f75cda29571350_1731856980205815_3294068065452357894_n.jpg";
    public static String img2 = "http://static.hospital.example/media/tips/5ab5039695de729386448_1727828650608648_3080268448716151859_n.jpg";
    public static String img3 = "http://static.hospital.example/media/tips/5ab4a410d458729497817_1729850043739842_5304911575701383043_n.jpg";
    public static String img4 = "http://static.hospital.example/media/tips/5ab3514d1cfb329249979_1724540947604085_3630182650444833137_n.jpg";
    public static String img5 = "http://static.hospital.example/media/tips/5ab0837a0cfd129196912_1723377014387145_3440716637250253886_n.jpg";
    public static String[] arrImg = {img1,img2,img3,img4,img5};

    /**
     * Prices are kept as text, from "1" up to "9876", so numeric sorting or arithmetic needs
     * parsing first.
     */
    public static String[] arrPrice = {"2200","2018","123","9876","1"};

    /**
     * Holds "0" or "1" as strings; compare them as text or parse them before treating them as
     * booleans.
     */
    public static String[] arrFav = {"1","0","1","1","0"};

    /**
     * Only two distinct addresses alternate here: positions 0, 2 and 4 share one, and positions 1
     * and 3 share the other.
     */
    public static String[] arrDocImg = {"http://static.hospital.example/media/product/581c9f3cadf82Dr_Ravi_Kumar.jpg",
            "http://static.hospital.example/media/product/581c9d4b1d4f4Dr_John_Doe.jpg",
            "http://static.hospital.example/media/product/581c9f3cadf82Dr_Ravi_Kumar.jpg",
            "http://static.hospital.example/media/product/581c9d4b1d4f4Dr_John_Doe.jpg",
            "http://static.hospital.example/media/product/581c9f3cadf82Dr_Ravi_Kumar.jpg"};

    public static String[] arrDocMobile = {"98765431","98765431","98765431","98765431","98765431"};

    public static String[] arrTxtShort = {"Department & Services","Child Care", "Cancer", "Find A Doctor", "Health & Event"};

    public static String[] arrMedicineName = {"Cough Syrup","Cough Syrup","Cough Syrup","Cough Syrup","Cough Syrup"};

    /**
     * Uses the same "0"/"1" text convention as arrFav.
     */
    public static String[] arrMedicineAlarm = {"0","1","1","0","0"};

    /**
     * All five entries hold the same value, as do arrDocSpeciality, arrDocDegree, arrMedicineName
     * and arrDocMobile. Rows built from these arrays differ only through the other arrays.
     */
    public static String[] arrDocName = {"Dr. Ravi Kumar","Dr. Ravi Kumar","Dr. Ravi Kumar","Dr. Ravi Kumar","Dr. Ravi Kumar"};

    public static String[] arrDocSpeciality= {"Head - Gastroenterology","Head - Gastroenterology","Head - Gastroenterology","Head - Gastroenterology",
            "Head - Gastroenterology"};

    public static String[] arrDocDegree= {"MD, DNB(Gastro)","MD, DNB(Gastro)","MD, DNB(Gastro)","MD, DNB(Gastro)",
            "MD, DNB(Gastro)"};

    /**
     * Entries vary in length, from a short clause to a long sentence. arrTxtLong2 below ranges
     * further, from one phrase to a repeated paragraph.
     */
    public static String[] arrTxtLong = {"Unless required by applicable law or agreed to in writing, software distributed under the License is See the License for the specific language governing permissions and",
            "software distributed under the License is See the License for the specific language governing permissions and",
            "License is See the License for the specific language governing permissions and",
            "License is See the License for the specific language governing permissions and",
            "Unless required by applicable law or agreed to in writing, software distributed under the License is See the License for the specific language governing permissions and"
    };

    public static String[] arrTxtLong2 = {"This library draw android view shadow by ShadowLayer. You may don't like the CardView's black shadow which we can't change it's color. ",
            "This library draw android view shadow by ShadowLayer" ,
            "This library draw android view shadow by ShadowLayer. You may don't like the CardView's black shadow which we can't change it's color. ",
            "This library draw android view shadow by ShadowLayer. You may don't like the CardView's black shadow.",
            "This library draw android view shadow by ShadowLayer. You may don't like the CardView's black shadow which we can't change it's color. This library draw android view shadow by ShadowLayer. You may don't like the CardView's black shadow which we can't change it's color. "
    };
    /**
     * Plain display text in day-month-year order, not parsed date values. Code that sorts or
     * compares these must first parse them with a matching pattern.
     */
    public static String[] arrDate={"18 July, 2007","21 June, 1991", "29 Feb, 2016", "12 Dec, 2012", "11 Nov, 2011"};

    /**
     * Six entries, one more than the five-entry arrays above, paired by index with arrDeprtImg.
     * Each label already carries its own number, so a list that adds numbering would show it
     * twice.
     */
    public static String[] arrDeprtNames={"1. Center For Excellence","2. Clinical Department","3. Clinic At Hospital","4. Support Group","5. Executive Health Checkup","6. Outreach Banner"};

    public static String[] arrDeprtImg = {"http://static.hospital.example/media/product/580a157f4a670center_for_excellence.jpg",
            "http://static.hospital.example/media/product/580a15fe02591clinical_department.jpg",
            "http://static.hospital.example/media/product/580a113e8dcecclinic_at_hospital.jpg",
            "http://static.hospital.example/media/product/5809f67c72095support_group.jpg",
            "http://static.hospital.example/media/product/5811ef2e5fd90Executive-Health-Checkup.jpg",
            "http://static.hospital.example/media/product/585267a5869aaoutreach_banner.jpg"};


}
