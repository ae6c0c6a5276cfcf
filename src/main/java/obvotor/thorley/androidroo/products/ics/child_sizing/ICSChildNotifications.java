/*
 * Turns a child's birth date into dated entries in the AlertStore, and the dashboard's isDue reads
 * those entries. Each call records again for every type, and a child without a birth date only
 * gets the update-info alert stamped now.
 */
package obvotor.thorley.androidroo.products.ics.child_sizing;

import common.lib.data.alerts.AlertStore;

import org.joda.time.LocalDate;

import java.util.Date;

/**
 * Records a child's alerts, each stamped with the day it falls due by the child's age: check the
 * harness at 2 months, remove the infant insert at 4, outgrowing soon at 10, outgrown at 12. A
 * child without a birth date gets an update-info alert now.
 */
public class ICSChildNotifications {
   private final AlertStore alerts;

   public ICSChildNotifications(AlertStore alerts) {
      this.alerts = alerts;
   }

   public void updateNotifications(Child child) {
      // The early return leaves the four age alerts as they were.
      if (child.getBirthdate() == null) {
         alerts.record("CHILD_UPDATE_INFO_ALERT", new Date());
         return;
      }
      // Joda parses an ISO yyyy-MM-dd string, and text in another shape throws. plusMonths keeps
      // the day of month where it can, and toDate gives the start of that day in the device's time
      // zone.
      LocalDate birth = LocalDate.parse(child.getBirthdate());
      alerts.record("CHILD_CHECK_HARNESS_ALERT", birth.plusMonths(2).toDate());
      alerts.record("CHILD_REMOVE_INSERT_ALERT", birth.plusMonths(4).toDate());
      alerts.record("CHILD_OUTGROW_SOON_ALERT", birth.plusMonths(10).toDate());
      alerts.record("CHILD_OUTGROW_ALERT", birth.plusMonths(12).toDate());
   }
}
