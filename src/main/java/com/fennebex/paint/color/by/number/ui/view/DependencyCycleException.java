/*
 * Reports a dependency cycle among Firebase components, listing the components in the message
 * through Arrays.toString and keeping the same list in the public cycle field.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.google.firebase.components.Component;
import com.google.firebase.components.DependencyException;

import java.util.Arrays;
import java.util.List;

public class DependencyCycleException extends DependencyException {

  public final List<Component<?>> cycle;

  public DependencyCycleException(List<Component<?>> cycle) {
    super("Dependency cycle detected: " + Arrays.toString(cycle.toArray()));
    this.cycle = cycle;
  }
}
