/*
 * Keeps one app-wide set of state trackers (charging, battery, network and storage), each built
 * from the application context and a task executor. It also serves as a builder: source comes from
 * the second constructor, and context, name and settings must be assigned before createPresenter
 * builds a ChildComponent under the parent.
 */
package app.di;

import android.content.Context;

import app.check.Preconditions;
import app.component.ChildComponent;
import app.component.ParentComponent;
import app.config.RequestSettings;
import app.task.TaskExecutor;

public final class EditorComponent{
  public Object source;
  public Object context;
  public Object name;
  public Object settings;
  public BatteryChargingTracker chargingTracker;
  public BatteryStateTracker batteryNotLowTracker;
  public NetworkStateTracker networkStateTracker;
  public StorageStateTracker storageNotLowTracker;
  public static EditorComponent instance;
  /**
   * Synchronized lazy singleton: the first call's context and executor are kept, and later
   * arguments are ignored.
   */
  public static synchronized EditorComponent getInstance(Context context, TaskExecutor presenter){
    if(instance == null)
      instance = new EditorComponent(context, presenter);

    return instance;
  }

  public EditorComponent(Context context, TaskExecutor presenter) {
    // The trackers receive the application context, not the caller's.
    context = context.getApplicationContext();
    this.chargingTracker = new BatteryChargingTracker(context, presenter);
    this.batteryNotLowTracker = new BatteryStateTracker(context, presenter);
    this.networkStateTracker = new NetworkStateTracker(context, presenter);
    this.storageNotLowTracker = new StorageStateTracker(context, presenter);
  }

  /**
   * This builder form sets only source; the other fields are assigned directly.
   */
  public EditorComponent(ParentComponent source) {
    this.source = source;
  }


  public ChildComponent createPresenter() {
      // every value must have been set before the component is built
      Preconditions.checkRequirement((Context) this.context, Context.class);
      Preconditions.checkRequirement((String) this.name, String.class);
      Preconditions.checkRequirement((RequestSettings) this.settings, RequestSettings.class);
      return
          new ChildComponent((ParentComponent) this.source, (Context) this.context, (String) this.name, (RequestSettings) this.settings);
  }
}
