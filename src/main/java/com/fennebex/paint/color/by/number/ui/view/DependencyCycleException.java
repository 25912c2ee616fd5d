package com.fennebex.paint.color.by.number.ui.view;

import java.util.Arrays;
import java.util.List;

public class DependencyCycleException extends GraphException {

  public final List<DependencyNode<?>> cycle;

  public DependencyCycleException(List<DependencyNode<?>> cycle) {
    super("Dependency cycle detected: " + Arrays.toString(cycle.toArray()));
    this.cycle = cycle;
  }
}
