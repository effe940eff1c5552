/*
 * Runs on its own thread to pass every saved area code from the "aPhones:Common:BBBB" store to
 * updateAreaCodeData. It then replaces the contents of the "ExpireDate" store with one tag
 * computed from today and finally tells the area-code updater it has finished. Any exception ends
 * the run silently, so finish is reached only when every step succeeded.
 */
import java.util.Calendar;
import java.util.Date;

import javax.microedition.rms.RecordStore;

final class UpdateLoader extends Thread {

    private aPhones3G app;

    UpdateLoader(aPhones3G app) {
        this.app = app;
    }

    public final void run() {
        try {
            this.app.openRecordStore("aPhones:Common:BBBB");

            aPhones3G.setRecordEnum(this.app, aPhones3G.getRecordStore(this.app).enumerateRecords(null, null, false));
            if (aPhones3G.getRecordEnum(this.app).numRecords() > 0) {
                while (aPhones3G.getRecordEnum(this.app).hasNextElement()) {
                    int recID = aPhones3G.getRecordEnum(this.app).nextRecordId();
                    if (recID > 0) {
                        AreaCodeRecord rec = new AreaCodeRecord();
                        rec.load(recID, aPhones3G.getRecordStore(this.app));
                        this.app.updateAreaCodeData(String.valueOf(rec.getAreaCode()));
                    }
                }
            }

            // Update expire tag
            this.app.openRecordStore("ExpireDate");
            aPhones3G.setRecordEnum(this.app, aPhones3G.getRecordStore(this.app).enumerateRecords(null, null, false));

            while (aPhones3G.getRecordEnum(this.app).hasNextElement()) {
                int recID = aPhones3G.getRecordEnum(this.app).nextRecordId();
                // Every existing expiry record is deleted, so the store holds only the one added
                // below.
                aPhones3G.getRecordStore(this.app).deleteRecord(recID);
            }

            aPhones3G.getRecordStore(this.app).closeRecordStore();
            aPhones3G.setExpireDate(this.app, new Date());
            aPhones3G.setCalendar(this.app, Calendar.getInstance());
            aPhones3G.getCalendar(this.app).setTime(aPhones3G.getExpireDate(this.app));

            // Calendar fields 5, 2 and 1 are DATE, MONTH and YEAR; MONTH counts from 0, so adding
            // 1 gives the current month numbered from 1.
            int date = aPhones3G.getCalendar(this.app).get(5);
            int month = aPhones3G.getCalendar(this.app).get(2) + 1;
            int year = aPhones3G.getCalendar(this.app).get(1);

            // Only December wraps: get(2) is 11, month becomes 12, and then 0 with the year raised
            // by one. In every month the stored number equals the following month counted from 0;
            // for example, day 15 with MONTH 2 stores "15~3~" plus the year.
            if (month == 12) {
                month = 0;
                year++;
            }
            String newValue = new StringBuffer(String.valueOf(date)).append("~").append(month).append("~").append(year).toString();
            Logger.debug(new StringBuffer("New ExpireDate:").append(newValue).toString());
            RecordStore store = RecordStore.openRecordStore("ExpireDate", true);
            store.addRecord(newValue.getBytes(), 0, newValue.getBytes().length);
            store.closeRecordStore();
            aPhones3G.getAreaCodeUpdater(this.app).finish();
        } catch (Exception ex) {
            // ignored
        }
    }
}
