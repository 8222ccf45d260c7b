/*
 * Maps layout resource ids and view tags to generated binding classes for ten layouts. A static
 * table turns each R.layout id into a local code from 1 to 10, and getDataBinder switches on that
 * code to build the matching binding only when the root view's tag equals the expected
 * "layout/<name>_0" string. getLayoutId works the other way, from tag string to R.layout id,
 * through a map that is loaded lazily. convertBrIdToString resolves binding variable ids through a
 * second small table. Layouts missing from these tables fall through to null or 0, and
 * collectDependencies returns the library mapper so lookups can continue there.
 */
package com.selterix.nepallicencequiz;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.selterix.nepallicencequiz.databinding.ActivityMainBindingImpl;
import com.selterix.nepallicencequiz.databinding.ActivityQuizBindingImpl;
import com.selterix.nepallicencequiz.databinding.ActivityQuizResultBindingImpl;
import com.selterix.nepallicencequiz.databinding.ActivitySignInBindingImpl;
import com.selterix.nepallicencequiz.databinding.CellQuizQuestionBindingImpl;
import com.selterix.nepallicencequiz.databinding.ContentMainBindingImpl;
import com.selterix.nepallicencequiz.databinding.FragmentFeedbackBindingImpl;
import com.selterix.nepallicencequiz.databinding.FragmentLeaderboardBindingImpl;
import com.selterix.nepallicencequiz.databinding.FragmentPerformanceBindingImpl;
import com.selterix.nepallicencequiz.databinding.FragmentQuizResultBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes must stay positive and distinct, because SparseIntArray.get returns 0 for a
   * missing key and getDataBinder treats any value not above 0 as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYQUIZ = 2;

  private static final int LAYOUT_ACTIVITYQUIZRESULT = 3;

  private static final int LAYOUT_ACTIVITYSIGNIN = 4;

  private static final int LAYOUT_CELLQUIZQUESTION = 5;

  private static final int LAYOUT_CONTENTMAIN = 6;

  private static final int LAYOUT_FRAGMENTFEEDBACK = 7;

  private static final int LAYOUT_FRAGMENTLEADERBOARD = 8;

  private static final int LAYOUT_FRAGMENTPERFORMANCE = 9;

  private static final int LAYOUT_FRAGMENTQUIZRESULT = 10;

  /**
   * The static block below fills this table once with all ten layouts, and the capacity of 10
   * matches that count.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selterix.nepallicencequiz.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selterix.nepallicencequiz.R.layout.activity_quiz, LAYOUT_ACTIVITYQUIZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selterix.nepallicencequiz.R.layout.activity_quiz_result, LAYOUT_ACTIVITYQUIZRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selterix.nepallicencequiz.R.layout.activity_sign_in, LAYOUT_ACTIVITYSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selterix.nepallicencequiz.R.layout.cell_quiz_question, LAYOUT_CELLQUIZQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selterix.nepallicencequiz.R.layout.content_main, LAYOUT_CONTENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selterix.nepallicencequiz.R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selterix.nepallicencequiz.R.layout.fragment_leaderboard, LAYOUT_FRAGMENTLEADERBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selterix.nepallicencequiz.R.layout.fragment_performance, LAYOUT_FRAGMENTPERFORMANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selterix.nepallicencequiz.R.layout.fragment_quiz_result, LAYOUT_FRAGMENTQUIZRESULT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layoutId equal to R.layout.activity_quiz gives 2, which selects the
    // LAYOUT_ACTIVITYQUIZ case. An id missing from the table gives 0, and the method returns null
    // without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so an unknown layout never fails on an
      // untagged view. A known layout needs a tag and throws RuntimeException when it is null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // The tag must equal this exact string. Because equals is called on the literal, a tag
          // that is not a String simply fails to match. A mismatch throws IllegalArgumentException
          // naming the layout and the tag received instead of returning null.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUIZ: {
          if ("layout/activity_quiz_0".equals(tag)) {
            return new ActivityQuizBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_quiz is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUIZRESULT: {
          if ("layout/activity_quiz_result_0".equals(tag)) {
            return new ActivityQuizResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_quiz_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNIN: {
          if ("layout/activity_sign_in_0".equals(tag)) {
            return new ActivitySignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_in is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLQUIZQUESTION: {
          if ("layout/cell_quiz_question_0".equals(tag)) {
            return new CellQuizQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_quiz_question is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTMAIN: {
          if ("layout/content_main_0".equals(tag)) {
            return new ContentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACK: {
          if ("layout/fragment_feedback_0".equals(tag)) {
            return new FragmentFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEADERBOARD: {
          if ("layout/fragment_leaderboard_0".equals(tag)) {
            return new FragmentLeaderboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_leaderboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERFORMANCE: {
          if ("layout/fragment_performance_0".equals(tag)) {
            return new FragmentPerformanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_performance is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUIZRESULT: {
          if ("layout/fragment_quiz_result_0".equals(tag)) {
            return new FragmentQuizResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_quiz_result is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only for layout ids missing from the lookup table, since each of the ten
    // known codes either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A null tag on a known layout throws, and in every
      // other case this method returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map lookup, and 0 is also the result for any tag that
    // InnerLayoutIdLookup does not hold.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids unboxing a missing entry, which would throw NullPointerException.
    // Example: "layout/content_main_0" yields R.layout.content_main, while "layout/content_main_1"
    // yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids it does not hold, so only id 0 resolves, to "_all", and
    // any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new one-element list holding a new mapper from the library's baseAdapters
    // package.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The JVM initializes this nested holder class on the first access to sKeys, so the table is
   * built only when convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 matches BR._all.
      sKeys.put(0, "_all");
    }
  }

  /**
   * This uses the same lazy holder pattern and loads on the first getLayoutId call with a non-null
   * tag. Its ten keys are the same tag strings that getDataBinder compares against, so the two
   * tables must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_main_0", com.selterix.nepallicencequiz.R.layout.activity_main);
      sKeys.put("layout/activity_quiz_0", com.selterix.nepallicencequiz.R.layout.activity_quiz);
      sKeys.put("layout/activity_quiz_result_0", com.selterix.nepallicencequiz.R.layout.activity_quiz_result);
      sKeys.put("layout/activity_sign_in_0", com.selterix.nepallicencequiz.R.layout.activity_sign_in);
      sKeys.put("layout/cell_quiz_question_0", com.selterix.nepallicencequiz.R.layout.cell_quiz_question);
      sKeys.put("layout/content_main_0", com.selterix.nepallicencequiz.R.layout.content_main);
      sKeys.put("layout/fragment_feedback_0", com.selterix.nepallicencequiz.R.layout.fragment_feedback);
      sKeys.put("layout/fragment_leaderboard_0", com.selterix.nepallicencequiz.R.layout.fragment_leaderboard);
      sKeys.put("layout/fragment_performance_0", com.selterix.nepallicencequiz.R.layout.fragment_performance);
      sKeys.put("layout/fragment_quiz_result_0", com.selterix.nepallicencequiz.R.layout.fragment_quiz_result);
    }
  }
}
