/*
 * Handles clicks on a diagnosis data screen, with the action fixed at construction. 0 copies the
 * data, 1 shares it, and 2 counts title taps to reveal hidden rows. Any other index shows a
 * tooltip once rows are revealed. The tap time, counter and share flag live on the shared host, so
 * every listener built on it sees the same state.
 */
package diagnosis;

import android.view.View;

import component.TaskRunner;

import com.google.android.gms.internal.measurement.c5_2;

import de.tordevo.android.app.spon.R;

import activity.HostActivity;

import app.ui.AppHelpers;

import tooltips.ConfigurationListener;

import widgets.DiagnosisDataRow;

public final class DiagnosisClickListener implements View.OnClickListener {
  public final int actionIndex;

  public final DiagnosisDataUi host;

  public DiagnosisClickListener(DiagnosisDataUi host, int actionIndex) {
    this.actionIndex = actionIndex;
    this.host = host;
  }

  @Override
  public final void onClick(View v) {
    switch (this.actionIndex) {
      case 0:
        DiagnosisDataUi.copyDiagnosisData(this.host);
        return;
      case 1:
        DiagnosisDataUi.shareDiagnosisData(this.host);
        return;
      case 2:
        // Count taps that follow each other within 300 ms; the fifth reveals the hidden rows.
        long updateTime = System.currentTimeMillis();
        long lastUpdateTime = this.host.lastUpdateTime;
        // For taps at 0, 200, 400, 600 and 800 ms, each gap is under 300 ms, so the count climbs
        // from 1 to 5. A gap of 300 ms or more restarts it at 1.
        if (updateTime - lastUpdateTime < 300L) {
          this.host.retryCount++;
        } else {
          this.host.retryCount = 1;
        }
        DiagnosisDataUi diagnosisDataUi = this.host;
        diagnosisDataUi.lastUpdateTime = updateTime;
        if (diagnosisDataUi.retryCount == 5) {
          diagnosisDataUi.retryCount = 0;
          diagnosisDataUi.canShareData = true;
          for (View view : (java.util.List<View>) diagnosisDataUi.rows) {
            view.setVisibility(0);
            DiagnosisDataRow rowView = view instanceof DiagnosisDataRow ? (DiagnosisDataRow) view : null;
            if (rowView != null) {
              rowView.setTextColor(c5_2.v(view, R.attr.colorDarkOnNeutralText));
            }
          }
          this.host.helpButton.setVisibility(0);
          this.host.actionLayout.setVisibility(0);
          // After this, later taps on the title trigger nothing, so the reveal happens once.
          this.host.titleView.setOnClickListener(null);

        }
        return;
      default:
        // Until the rows are revealed, taps on this action do nothing.
        if (this.host.canShareData) {
          final View layout = this.host.headerLayout;
          ConfigurationListener balloonHolder = host.changeListener;
          // Any earlier balloon is dismissed before the host's reference is replaced by the new
          // one.
          if (balloonHolder != null) {
            balloonHolder.dismiss();
          }
          int tooltipDarkBackground = c5_2.v(this.host, R.attr.colorTooltipDarkBackground);

          DiagnosisDataUi diagnosisDataUi1 = this.host;
          HostActivity hostActivity = diagnosisDataUi1.hostActivity;

          diagnosisDataUi1.changeListener = AppHelpers.createBalloon(
                  R.layout.balloon_tooltip_diagnosis_data
                  , tooltipDarkBackground,
                  true, hostActivity, hostActivity);

          // Posted to the header's message queue, so the task runs on a later UI-thread turn
          // rather than inside this click.
          layout.post(new TaskRunner(19, this.host, layout));
        }
    }
  }
}
