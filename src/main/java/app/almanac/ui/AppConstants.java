/*
 * Holds fixed tab data and URL strings. The title list and the two icon lists each have four
 * entries in matching order, so any index into TAB_TITLES is also valid for both icon lists. The
 * private constructor leaves INSTANCE as the only instance.
 */
package app.almanac.ui;

import com.cultivadirecti.beckon.R;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class AppConstants {
   public static final AppConstants INSTANCE = new AppConstants();

   public static final List<String> TAB_TITLES = CollectionsKt.listOf("首页", "成就", "日签", "我的");
   public static final List<Integer> TAB_ICONS_ODD = CollectionsKt.listOf(R.mipmap.t1,
      R.mipmap.t3, R.mipmap.t5, R.mipmap.t7);
   public static final List<Integer> TAB_ICONS_EVEN = CollectionsKt.listOf(R.mipmap.t2,
      R.mipmap.t4, R.mipmap.t6, R.mipmap.t8
   );

   /**
    * StepFragment loads this URL into its web child fragment.
    */
   public static final String INFO_URL_ONE = "https://updates.example/update_frontend_service/index?infoId=195e2f15f4574db68314022360c5e42a";
   public static final String INFO_URL_TWO = "https://updates.example/update_frontend_service/index?infoId=94fbc0d89cae4dbaa58eb0ed06b9a013";
   public static final String DOC_URL_ONE = "https://docs.example/doc/document-one";
   public static final String DOC_URL_TWO = "https://docs.example/doc/document-two";
   public static final String ICP_URL = "https://beian.miit.gov.cn";



   private AppConstants() {
   }
}
