/*
 * Mutable holder for one feed ad's content text, null until set.
 */
package com.weltaria.ad;

public class FeedAdsInfo {
   private String content;

   public String getContent() {
       return content;
   }

   public void setContent(String content) {
       this.content = content;
   }
}
