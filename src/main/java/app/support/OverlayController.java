/*
 * Bundles many unrelated callbacks into one class. The constructor used decides kind and what
 * target holds, and each interface method casts target to the type it needs, so a method only
 * works on an instance built with the matching target. Static helpers add, remove and inspect
 * fragments in the main activity's navigation containers by building a j1.b_2 transaction on its
 * a0() manager. Other members react to window insets for coordinator and app-bar layouts, forward
 * menu, result and billing callbacks, and adjust a collapsing toolbar that is looked up lazily
 * from the activity.
 */
package app.support;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ce.e1_2;

import com.google.android.gms.internal.ads.jk1;
import com.google.android.gms.internal.ads.ot0;
import com.google.android.gms.internal.measurement.y3_2;
import com.google.android.gms.internal.play_billing.r_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.fragments.CustomerManagementTopToolBarFragment;
import de.tordevo.android.app.spon.fragments.NavigationFragment;
import de.tordevo.android.app.spon.fragments.TopToolBarFragment;

import java.util.Objects;

import j1.h0_2;
import j1.m0_2;
import j1.v_2;
import j1.x_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.WeakHashMap;

import app.callbacks.t_2;

import app.navigation.TopNavFragmentType;

import p.b0_2;
import p.u_2;

import q.d2_2;

import v0.o0_2;
import v0.q_2;
import v0.r1_2;
import v0.u1_2;

import w0.o_2;

/**
 * Shared callback implementation; {@link #kind} selects which behaviour applies to {@link #target}.
 */
public final class OverlayController
  implements f9.a_2, q_2, j7.f_2, n3.m_2, g.b_2, y8.b_2, ot0, o_2, d2_2, m2.b_2, u_2
{
  /**
   * Read by the int constructor, by k and by toString to pick a branch. Every other method ignores
   * it and relies on target's runtime type instead.
   */
  public final int kind;
  /**
   * The object each method acts on. Calling a method whose cast does not fit the stored target
   * throws ClassCastException. setScrollFlags and setAppBarExpanded fill it themselves when it is
   * null.
   */
  public Object target;
  
  /**
   * Kind 12 stores new f9.c_2(15). Every other kind gets an empty LinkedHashSet, which is the set
   * remove works on.
   */
  public OverlayController(int kind)
  {
    this.kind = kind;
    switch (kind)
    {
    case 12: 
      this.target = new f9.c_2(15);
      return;
    default: 
      this.target = new LinkedHashSet();
      return;
    }
  }
  
  /**
   * Gives fragment its arguments through Q before attaching it to containerViewId. A zero
   * container id creates no pending operation and is passed to qa.e_2.n instead. A transaction
   * whose g flag is already set is reported rather than handed to r.B.
   */
  public static void addNavigationFragment(MainContentActivity activity, NavigationFragment fragment, Bundle arguments, int containerViewId)
  {
    Log.d("NavigationFragmentsCtrl", "adding navigation fragment " + fragment);
    m0_2 fragmentManager = activity.a0();
    fragmentManager.getClass();
    j1.b_2 transaction = new j1.b_2(fragmentManager);
    transaction.p = true;
    fragment.Q(arguments);
    if (containerViewId != 0)
    {
      transaction.f(containerViewId, fragment, null, 2);
      if (!transaction.g)
      {
        transaction.h = false;
        transaction.r.B(transaction, false);
        return;
      }
      qa.e_2.o("This transaction is already being added to the back stack");
      return;
    }
    qa.e_2.n("Must use non-zero containerViewId");
  }
  
  /**
   * Acts only while a top tool bar fragment of either kind is shown. In that case it sends a
   * result Bundle, with collapseSearchViewTopFragment set to true, under the key
   * 'resultKeyTopFragment' through b0.
   */
  public static void collapseTopSearchView(MainContentActivity activity)
  {
    if ((!isTopNavFragmentShown(activity, TopNavFragmentType.DEFAULT_TOP_TOOL_BAR)) && (!isTopNavFragmentShown(activity, TopNavFragmentType.CUSTOMER_MANAGEMENT_TOP_TOOL_BAR))) {
      return;
    }
    Bundle result = y3_2.f(new kf.f_2("collapseSearchViewTopFragment", Boolean.TRUE));
    activity.a0().b0("resultKeyTopFragment", result);
  }
  
  /**
   * Inspects the fragment in the top nav container by ordinal. Ordinal 0 is true when the
   * container is empty or its fragment's q() is false. Ordinal 1 needs a TopToolBarFragment and
   * ordinal 2 a CustomerManagementTopToolBarFragment, each with q() true. Any other ordinal calls
   * t_2.b() and yields false.
   */
  public static boolean isTopNavFragmentShown(MainContentActivity activity, TopNavFragmentType type)
  {
    v_2 fragment = activity.a0().D(R.id.top_nav_fragment_container);
    Log.d("NavigationFragmentsCtrl", "previous top nav fragment: " + fragment);
    int ordinal = type.ordinal();
    if (ordinal != 0)
    {
      if (ordinal != 1)
      {
        if (ordinal != 2)
        {
          t_2.b();
          return false;
        }
        if ((fragment instanceof CustomerManagementTopToolBarFragment) && (((CustomerManagementTopToolBarFragment)fragment).q())) {
          return true;
        }
      }
      else if ((fragment instanceof TopToolBarFragment) && (((TopToolBarFragment)fragment).q()))
      {
        return true;
      }
    }
    else if ((fragment == null) || (!fragment.q()))
    {
      return true;
    }
    return false;
  }
  
  /**
   * Does nothing when the container holds no fragment. Otherwise it removes that fragment through
   * h, following the same g-flag rule as addNavigationFragment.
   */
  public static void removeNavigationFragment(MainContentActivity activity, int containerViewId)
  {
    v_2 fragment = activity.a0().D(containerViewId);
    if (fragment != null)
    {
      Log.d("NavigationFragmentsCtrl", "removing navigation fragment " + fragment);
      m0_2 fragmentManager = activity.a0();
      fragmentManager.getClass();
      j1.b_2 transaction = new j1.b_2(fragmentManager);
      transaction.p = true;
      transaction.h(fragment);
      if (!transaction.g)
      {
        transaction.h = false;
        transaction.r.B(transaction, false);
        return;
      }
      qa.e_2.o("This transaction is already being added to the back stack");
    }
  }
  
  /**
   * Checks the requested file against the name configured in the n2.b_2 held in target. A null
   * configured name only accepts ':memory:'. An exact match passes directly. Otherwise each name
   * is cut after the '/' position that p0 returns (kept whole on -1), and those remainders must be
   * equal. A mismatch goes to jk1.q with both names. On success the result wraps helper.t() in a
   * p2.a_2.
   */
  @Override
  public m2.a_2 a(String fileName)
  {
    fileName.getClass();
    n2.b_2 helper = (n2.b_2)this.target;
    String databaseName = helper.getDatabaseName();
    if (databaseName == null)
    {
      if (!fileName.equals(":memory:"))
      {
        qa.e_2.l(w1.a_2.o("This driver is configured to open an in-memory database but a file-based named '", fileName, "' was requested."));
        return null;
      }
    }
    else if (!databaseName.equals(fileName))
    {
      int slash = ig.g_2.p0(databaseName, '/', 0, 6);
      if (slash != -1)
      {
        slash++;
        databaseName = databaseName.substring(slash, databaseName.length());
      }
      int requestedSlash = ig.g_2.p0(fileName, '/', 0, 6);
      String requestedName;
      if (requestedSlash == -1)
      {
        requestedName = fileName;
      }
      else
      {
        requestedSlash++;
        requestedName = fileName.substring(requestedSlash, fileName.length());
      }
      if (!databaseName.equals(requestedName))
      {
        jk1.q("This driver is configured to open a database named '", helper.getDatabaseName(), "' but '", fileName, "' was requested.");
        return null;
      }
    }
    return new p2.a_2(helper.t());
  }
  
  /**
   * If the behaviour allows dismissing view, slides it a full width aside and makes it
   * transparent, then notifies the listener. Direction 0 (start to end) under RTL, or direction 1
   * (end to start) under LTR, moves it left. For example, a 300-pixel view is offset by -300. Any
   * other combination moves it right. The return value tells whether the view was dismissed.
   */
  @Override
  public boolean b(View view)
  {
    SwipeDismissBehavior behavior = (SwipeDismissBehavior)this.target;
    boolean canSwipe = behavior.canSwipeDismissView(view);
    int rtl = 0;
    if (canSwipe)
    {
      if (view.getLayoutDirection() == 1) {
        rtl = 1;
      }
      int direction = com.google.android.material.behavior.SwipeDismissFields.swipeDirection(behavior);
      int offset = ((direction == 0) && (rtl != 0)) || ((direction == 1) && (rtl == 0)) ? -view.getWidth() : view.getWidth();
      WeakHashMap viewCache = o0_2.a;
      view.offsetLeftAndRight(offset);
      view.setAlpha(0.0F);
      f9.c_2 listener = (f9.c_2) behavior.getListener();
      if (listener != null) {
        listener.m(view);
      }
      return true;
    }
    return false;
  }
  
  /**
   * A b0_2 menu first has c(false) called on its X.k(). The close event is then forwarded to the C
   * callback of the q.k in target, if one is set.
   */
  @Override
  public void c(p.k menu, boolean allMenusAreClosing)
  {
    if ((menu instanceof b0_2)) {
      ((b0_2)menu).X.k().c(false);
    }
    u_2 callback = ((q.k)this.target).C;
    if (callback != null) {
      callback.c(menu, allMenusAreClosing);
    }
  }
  
  /**
   * Hands an activity result to the fragment that asked for it. The newest pending request is
   * taken from the end of G, its who key locates the fragment through c.i, and the request code
   * together with the result's y and z go to t. A missing request or unknown fragment only logs a
   * warning.
   */
  @Override
  public void d(Object resultObject)
  {
    g.a_2 result = (g.a_2)resultObject;
    m0_2 fragmentManager = (m0_2)this.target;
    h0_2 request = (h0_2)fragmentManager.G.pollLast();
    if (request == null)
    {
      Log.w("FragmentManager", "No Activities were started for result for " + this);
      return;
    }
    String who = request.y;
    int requestCode = request.z;
    v_2 fragment = fragmentManager.c.i(who);
    if (fragment == null)
    {
      Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
      return;
    }
    fragment.t(requestCode, result.y, result.z);
  }
  
  @Override
  public void e(int code, long startTimeMillis, String detail)
  {
    // Turns the start timestamp into elapsed milliseconds: a start of 1000 with a current time of
    // 1250 reports 250.
    long elapsed = System.currentTimeMillis() - startTimeMillis;
    ((o5.e_2)this.target).F.e(code, elapsed, null, null, detail);
  }
  
  /**
   * Cancels messages posted on D with this menu as token, which are the delayed runnables
   * scheduled by o.
   */
  @Override
  public void f(p.k menu, MenuItem item)
  {
    ((p.e_2)this.target).D.removeCallbacksAndMessages(menu);
  }
  
  @Override
  public void g(int code, long startTimeMillis)
  {
    long elapsed = System.currentTimeMillis() - startTimeMillis;
    ((o5.e_2)this.target).F.b(code, elapsed);
  }
  
  /**
   * Null settings log a warning and return y3_2.o(null). Otherwise the result combines
   * h9.n_2.a(controller) and controller.m.g(null, controller.e.a) through y3_2.w.
   */
  @Override
  public j7.n_2 h(Object settingsObject)
  {
    p9.a_2 settings = (p9.a_2)settingsObject;
    h9.n_2 controller = ((h9.l_2)this.target).C;
    if (settings == null)
    {
      Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
      return y3_2.o(null);
    }
    return y3_2.w(Arrays.asList(new j7.n_2[] { h9.n_2.a(controller), controller.m.g(null, controller.e.a) }));
  }
  
  /**
   * Only event id 2 is handled: its 'events' string is passed to d on the target. Every other id
   * is ignored.
   */
  @Override
  public void i(int eventId, Bundle extras)
  {
    if (eventId == 2) {
      ((ve.h_2)this.target).d(extras.getString("events"));
    }
  }
  
  /**
   * Resumes the continuation in target with the pair of billing result and purchases, but only
   * while w() returns true.
   */
  @Override
  public void j(n3.g_2 billingResult, List purchases)
  {
    billingResult.getClass();
    purchases.getClass();
    kg.h_2 continuation = (kg.h_2)this.target;
    if (continuation.w()) {
      continuation.resumeWith(new kf.f_2(billingResult, purchases));
    }
  }
  
  /**
   * Kind 2 applies insets to a CoordinatorLayout. Kind 15 copies three inset values into a k8.i_2
   * and calls g(). Every other kind applies them to an AppBarLayout. Each branch returns insets
   * unchanged, so nothing is consumed here.
   */
  @Override
  public u1_2 k(View view, u1_2 insets)
  {
    int kind = this.kind;
    int index = 0;
    boolean willNotDraw = true;
    switch (kind)
    {
    case 2: 
      {
        r1_2 insetsImpl = insets.a;
        CoordinatorLayout layout = (CoordinatorLayout)this.target;
        // Insets equal to the last stored ones skip the update, so repeated dispatches cause no
        // relayout.
        if (!Objects.equals(layout.getLastWindowInsets(), insets.insets))
        {
          androidx.coordinatorlayout.widget.CoordinatorLayoutInsets.setWindowInsets(layout, insets.insets);
          boolean hasTopInset;
          if (insets.d() > 0) {
            hasTopInset = true;
          } else {
            hasTopInset = false;
          }
          // (the status bar background flag was set together with the insets above)
          // Drawing stays on while a top inset exists or a background is set; otherwise the layout
          // skips drawing.
          layout.setWillNotDraw((hasTopInset) || (layout.getBackground() != null) ? false : willNotDraw);
          if (!insetsImpl.q())
          {
            int childCount = layout.getChildCount();
            for (; index < childCount; index++)
            {
              View child = layout.getChildAt(index);
              WeakHashMap viewCache = o0_2.a;
              if ((child.getFitsSystemWindows()) && (((g0.e_2)child.getLayoutParams()).a != null) && (insetsImpl.q())) {
                break;
              }
            }
          }
          layout.requestLayout();
        }
        return insets;
      }
    case 15: 
      {
        k8.i_2 insetsTarget = (k8.i_2)this.target;
        insetsTarget.n = insets.a();
        insetsTarget.o = insets.b();
        insetsTarget.p = insets.c();
        insetsTarget.g();
        return insets;
      }
    default: 
      {
        AppBarLayout appBar = (AppBarLayout)this.target;
        u1_2 appliedInsets;
        // An app bar that does not fit system windows stores null. After the first such store,
        // later inset changes compare equal and are ignored.
        if (appBar.getFitsSystemWindows()) {
          appliedInsets = insets;
        } else {
          appliedInsets = null;
        }
        if (!Objects.equals(com.google.android.material.appbar.AppBarLayoutInsets.lastInsets(appBar), appliedInsets))
        {
          com.google.android.material.appbar.AppBarLayoutInsets.setLastInsets(appBar, appliedInsets);
          // The inner value is 1 only when a status bar foreground exists and the top inset is
          // positive; index is still 0 here. XOR with 1 then turns drawing on in exactly that case
          // and off otherwise.
          appBar.setWillNotDraw((((appBar.getStatusBarForeground() != null) && (com.google.android.material.appbar.AppBarLayoutInsets.getTopInset(appBar) > 0) ? 1 : index) ^ 1) != 0);
          appBar.requestLayout();
        }
        return insets;
      }
    }
  }
  
  @Override
  public boolean l()
  {
    return true;
  }
  
  /**
   * For a menu other than A, W takes the b0_2's Y.y and the C callback decides the result. Menu A
   * itself, or the absence of a callback, yields false.
   */
  @Override
  public boolean m(p.k menu)
  {
    q.k presenter = (q.k)this.target;
    if (menu != presenter.A)
    {
      presenter.W = ((b0_2)menu).Y.y;
      u_2 callback = presenter.C;
      if (callback != null) {
        return callback.m(menu);
      }
    }
    return false;
  }
  
  /**
   * Clears all pending handler messages, then looks in F for the entry whose b is menu. If found,
   * it posts an a6.h0_2 runnable 200 ms later with menu as token, so that f can cancel it. The
   * entry after the match, or null when menu is last, is passed along; with F of size 3 and menu
   * at index 1, the entry at index 2 is passed. A menu not in F schedules nothing.
   */
  @Override
  public void o(p.k menu, p.m_2 item)
  {
    p.e_2 popup = (p.e_2)this.target;
    Handler handler = popup.D;
    p.d_2 noMenu = null;
    handler.removeCallbacksAndMessages(null);
    ArrayList menus = popup.F;
    int size = menus.size();
    int index = 0;
    while (true)
    {
      if (index >= size)
      {
        index = -1;
        break;
      }
      if (menu == ((p.d_2)menus.get(index)).b) {
        break;
      }
      index++;
    }
    if (index == -1) {
      return;
    }
    index++;
    p.d_2 nextMenu = index < menus.size() ? (p.d_2)menus.get(index) : noMenu;
    handler.postAtTime(new a6.h0_2(this, nextMenu, item, menu, 17, false), menu, SystemClock.uptimeMillis() + 200L);
  }
  
  @Override
  public void q(Bundle params)
  {
    ((y8.d_2)this.target).g("clx", params, "_ae");
  }
  
  /**
   * Removes entry from the LinkedHashSet that the int constructor creates for kinds other than 12.
   * Being synchronized, it cannot run at the same time as other synchronized methods on this
   * instance.
   */
  public synchronized void remove(ch.b0_2 entry)
  {
    entry.getClass();
    ((LinkedHashSet)this.target).remove(entry);
  }
  
  public void notifyHostFragmentManager()
  {
    ((x_2)this.target).D.R();
  }
  
  @Override
  public String toString()
  {
    // Kind 0 prints the flattened name/value array as one 'name: value' line per pair. count
    // rounds down, so 5 entries print 2 lines and the last name is dropped.
    switch (this.kind)
    {
    case 0: 
      {
        StringBuilder builder = new StringBuilder();
        String[] namesAndValues = (String[])this.target;
        int count = namesAndValues.length / 2;
        for (int i = 0; i < count; i++)
        {
          int nameIndex = i * 2;
          String value = null;
          builder.append((nameIndex >= 0) && (nameIndex < namesAndValues.length) ? namesAndValues[nameIndex] : null);
          builder.append(": ");
          if ((++nameIndex >= 0) && (nameIndex < namesAndValues.length)) {
            value = namesAndValues[nameIndex];
          }
          builder.append(value);
          builder.append("\n");
        }
        return builder.toString();
      }
    default: 
      return super.toString();
    }
  }
  
  /**
   * Finds the collapsing toolbar on first use and caches it in target. Enabled sets flags 5, which
   * is SCROLL_FLAG_SCROLL (1) plus SCROLL_FLAG_ENTER_ALWAYS (4): the toolbar scrolls away and
   * comes back on any downward scroll. Disabled clears all flags. The layout params are set again
   * so the new flags take effect. The cast assumes the toolbar's parent is an AppBarLayout.
   */
  public void setScrollFlags(j.i_2 activity, boolean enabled)
  {
    if ((CollapsingToolbarLayout)this.target == null) {
      this.target = (CollapsingToolbarLayout)activity.findViewById(R.id.collapsing_toolbar);
    }
    CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout)this.target;
    toolbarLayout.getClass();
    ViewGroup.LayoutParams layoutParams = toolbarLayout.getLayoutParams();
    layoutParams.getClass();
    AppBarLayout.LayoutParams appBarParams = (AppBarLayout.LayoutParams)layoutParams;
    if (enabled) {
      appBarParams.setScrollFlags(5);
    } else {
      appBarParams.setScrollFlags(0);
    }
    CollapsingToolbarLayout updatedLayout = (CollapsingToolbarLayout)this.target;
    updatedLayout.getClass();
    updatedLayout.setLayoutParams(appBarParams);
  }
  
  /**
   * Expands or collapses the bar with animation only when the cached toolbar sits directly inside
   * an AppBarLayout; otherwise nothing happens.
   */
  public void setAppBarExpanded(j.i_2 activity, boolean expanded)
  {
    if ((CollapsingToolbarLayout)this.target == null) {
      this.target = (CollapsingToolbarLayout)activity.findViewById(R.id.collapsing_toolbar);
    }
    CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout)this.target;
    toolbarLayout.getClass();
    if ((toolbarLayout.getParent() instanceof AppBarLayout))
    {
      CollapsingToolbarLayout currentLayout = (CollapsingToolbarLayout)this.target;
      currentLayout.getClass();
      ViewParent parent = currentLayout.getParent();
      parent.getClass();
      ((AppBarLayout)parent).setExpanded(expanded, true);
    }
  }
  
  public OverlayController(f9.c_2 source)
  {
    this.kind = 23;
    this.target = ((r_2)source.z);
  }
  
  public OverlayController(Object target, int kind)
  {
    this.kind = kind;
    this.target = target;
  }
  
  /**
   * Leaves target null, which is the state the lazy toolbar lookup in setScrollFlags and
   * setAppBarExpanded fills in.
   */
  public OverlayController(int kind, boolean flag)
  {
    this.kind = kind;
  }
  
  public OverlayController(n2.b_2 helper)
  {
    this.kind = 27;
    helper.getClass();
    this.target = helper;
  }
  
  /**
   * Copies builder.b into a new String array, so later changes to that list do not reach toString.
   */
  public OverlayController(e1_2 builder)
  {
    this.kind = 0;
    ArrayList namesAndValues = builder.b;
    this.target = ((String[])namesAndValues.toArray(new String[namesAndValues.size()]));
  }
  
  public OverlayController(TextView textView)
  {
    this.kind = 3;
    this.target = new g1.h_2(textView);
  }
  
  public OverlayController(h9.l_2 source, String tag)
  {
    this.kind = 6;
    this.target = source;
  }
}
