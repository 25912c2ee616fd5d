package com.fennebex.paint.color.by.number.ui.view;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * K-means colour quantisation. Colours are added one per pixel; quantize() groups them into at
 * most colorCount clusters, using the subclass's distance, equality and average. getPalette()
 * then holds the cluster centres and getColorIndices() one palette index per added colour, in the
 * order they were added.
 */
public abstract class ColorQuantizer<T> {
    private final List<T> colors = new ArrayList<>();
    private List<T> palette = new ArrayList<>();
    private int[] indices = new int[0];
    private int colorCount = 1;
    private int maxIterations = 1;

    public abstract double distanceBetween(T c1, T c2);

    public abstract boolean isEqual(T c1, T c2);

    public abstract T average(List<T> cs);

    public void addColor(T color) {
        colors.add(color);
    }

    public void setColorCount(int colorCount) {
        this.colorCount = colorCount;
    }

    public void setMaxIterations(int maxIterations) {
        this.maxIterations = maxIterations;
    }

    public List<T> getPalette() {
        return palette;
    }

    public int[] getColorIndices() {
        return indices;
    }

    public void quantize() {
        int n = colors.size();
        palette = initialCentres();
        indices = new int[n];
        if (n == 0) {
            return;
        }
        for (int iteration = 0; iteration < maxIterations; iteration++) {
            assign();
            List<List<T>> clusters = new ArrayList<>();
            for (int k = 0; k < palette.size(); k++) {
                clusters.add(new ArrayList<>());
            }
            for (int i = 0; i < n; i++) {
                clusters.get(indices[i]).add(colors.get(i));
            }
            boolean moved = false;
            List<T> centres = new ArrayList<>();
            for (int k = 0; k < palette.size(); k++) {
                // A centre that lost all its colours stays where it was.
                T centre = clusters.get(k).isEmpty() ? palette.get(k) : average(clusters.get(k));
                moved |= !isEqual(centre, palette.get(k));
                centres.add(centre);
            }
            palette = centres;
            if (!moved) {
                break;
            }
        }
        assign();
    }

    /**
     * Farthest-point start: the first colour, then each time the colour farthest from the centres
     * chosen so far. Stops early when every colour equals a centre, so a picture with fewer
     * distinct colours than colorCount keeps exactly its own colours.
     */
    private List<T> initialCentres() {
        List<T> centres = new ArrayList<>();
        if (colors.isEmpty() || colorCount < 1) {
            return centres;
        }
        double[] nearest = new double[colors.size()];
        Arrays.fill(nearest, Double.MAX_VALUE);
        T next = colors.get(0);
        while (next != null && centres.size() < colorCount) {
            centres.add(next);
            T farthest = null;
            double best = 0;
            for (int i = 0; i < colors.size(); i++) {
                T c = colors.get(i);
                if (isEqual(c, next)) {
                    nearest[i] = 0;
                } else {
                    nearest[i] = Math.min(nearest[i], distanceBetween(c, next));
                }
                if (nearest[i] > best) {
                    best = nearest[i];
                    farthest = c;
                }
            }
            next = farthest;
        }
        return centres;
    }

    private void assign() {
        for (int i = 0; i < colors.size(); i++) {
            T c = colors.get(i);
            int bestIndex = 0;
            double best = Double.MAX_VALUE;
            for (int k = 0; k < palette.size(); k++) {
                double d = distanceBetween(c, palette.get(k));
                if (d < best) {
                    best = d;
                    bestIndex = k;
                }
            }
            indices[i] = bestIndex;
        }
    }
}
