/*
 * Immutable menu rows, built either directly or through MenuItemBuilder. A row opens its URL when
 * one is set and otherwise starts its activity with optional extras; MenuAdapter reads these
 * getters to draw and launch the row. Extras are copied into a new HashMap at construction, so
 * later changes to the caller's map do not reach the item.
 */
package app.menu;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One row of a menu: icon and title, and what a tap opens (a URL, or an activity with extras),
 * optionally only when the internet is reachable. The menu shows items in the order they are added.
 */
public class MenuItem implements Serializable {
   private final int icon;
   private final String title;
   private final String url;
   private final Class activity;
   /**
    * A private copy of the extras, or null when none were given, so readers must check for null.
    */
   private final HashMap<String, Object> extras;
   private final boolean internetRequired;
   private final String requirementMessage;

   public MenuItem(int icon, String title, String url, Class activity, Map<String, Object> extras, int position, int group,
         boolean internetRequired, String requirementMessage) {
      this.icon = icon;
      this.title = title;
      this.url = url;
      this.activity = activity;
      this.extras = extras == null ? null : new HashMap<String, Object>(extras);
      this.internetRequired = internetRequired;
      this.requirementMessage = requirementMessage;
   }

   /** Tells items apart: their title, and the URL or screen they open. */
   public String getKey() {
      // The URL takes precedence over the activity, the same choice MenuAdapter makes; for
      // example, title "Shop" with URL "u" gives "Shop|u", and a row with neither gives "Shop|".
      return title + "|" + (url != null ? url : activity != null ? activity.getName() : "");
   }

   public int getIcon() { return icon; }
   public String getTitle() { return title; }
   public String getUrl() { return url; }
   public Class getActivity() { return activity; }
   public Map<String, Object> getExtras() { return extras; }
   public boolean isInternetRequired() { return internetRequired; }
   public String getRequirementMessage() { return requirementMessage; }

   /** Builds a MenuItem one setter at a time. */
   public static class MenuItemBuilder {
      private int icon;
      private String title;
      private String url;
      private Class activity;
      private Map<String, Object> extras;
      private boolean internetRequired;
      private String requirementMessage;

      public MenuItemBuilder setIcon(int icon) { this.icon = icon; return this; }
      public MenuItemBuilder setTitle(String title) { this.title = title; return this; }
      public MenuItemBuilder setUrl(String url) { this.url = url; return this; }
      public MenuItemBuilder setActivity(Class activity) { this.activity = activity; return this; }
      public MenuItemBuilder setExtras(Map<String, Object> extras) { this.extras = extras; return this; }
      /**
       * Takes no argument, so once set on a builder it cannot be cleared.
       */
      public MenuItemBuilder setInternetRequired() { this.internetRequired = true; return this; }
      public MenuItemBuilder setRequirementMessage(String message) { this.requirementMessage = message; return this; }

      public MenuItem build() {
         // Each call makes a new item from the builder's current values; the extras map is copied
         // at that point, so later changes to it do not alter items already built.
         return new MenuItem(icon, title, url, activity, extras, 0, 1, internetRequired, requirementMessage);
      }
   }
}
