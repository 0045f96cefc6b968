/*
 * Builds FolioViewGestureDetector instances for the Dagger 1 object graph. attach looks up the
 * Context and FolioViewGestureListener bindings by key, getDependencies reports both to the graph,
 * and get constructs the detector from their current values. attach has to run before get, because
 * both binding fields stay null until then.
 */
package com.solverel.solverel.folioview.gesture;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FolioViewGestureDetector$$InjectAdapter extends Binding<FolioViewGestureDetector> implements Provider<FolioViewGestureDetector> {
  private Binding<Context> context;
  private Binding<FolioViewGestureListener> listener;

  public FolioViewGestureDetector$$InjectAdapter() {
    // The true argument marks the binding as a singleton, which matches the @Singleton annotation
    // on the detector.
    super("com.solverel.solverel.folioview.gesture.FolioViewGestureDetector", "members/com.solverel.solverel.folioview.gesture.FolioViewGestureDetector", true, FolioViewGestureDetector.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", FolioViewGestureDetector.class);
    listener = (Binding<FolioViewGestureListener>) linker.requestBinding("com.solverel.solverel.folioview.gesture.FolioViewGestureListener", FolioViewGestureDetector.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(listener);
  }

  @Override
  public FolioViewGestureDetector get() {
    // Each call constructs a new detector from the two bindings' values.
    return new FolioViewGestureDetector(context.get(), listener.get());
  }

}
