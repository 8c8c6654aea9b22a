/*
 * Holds the look of a pattern lock: three line colours kept as strings and four node image
 * references kept as ints. The constructor fills every field at once in a fixed argument order,
 * and each value can later be replaced through its own setter.
 */
package com.dalvevel.smartapplock.theme.applock.model;

import java.io.Serializable;

public class PatternTheme implements Serializable {
    /**
     * Colours are stored exactly as given, with no parsing or format check in this class.
     */
    private String lineColor;
    private String lineCorrectColor;
    private String lineErrorColor;
    /**
     * Node images are int identifiers; this class only holds them and never resolves them.
     */
    private int nodeCorrectSrc;
    private int nodeErrorSrc;
    private int nodeHighlightSrc;
    private int nodeSrc;

    /**
     * Arguments run line colour, correct colour, error colour, then node correct, error, highlight
     * and plain; swapping two of the same type still compiles.
     */
    public PatternTheme(String lineColor, String lineCorrectColor, String lineErrorColor, int nodeCorrectSrc, int nodeErrorSrc, int nodeHighlightSrc, int nodeSrc) {
        this.lineColor = lineColor;
        this.lineCorrectColor = lineCorrectColor;
        this.lineErrorColor = lineErrorColor;
        this.nodeCorrectSrc = nodeCorrectSrc;
        this.nodeErrorSrc = nodeErrorSrc;
        this.nodeHighlightSrc = nodeHighlightSrc;
        this.nodeSrc = nodeSrc;
    }

    public String getLineColor() {
        return lineColor;
    }

    public void setLineColor(String lineColor) {
        this.lineColor = lineColor;
    }

    public String getLineCorrectColor() {
        return lineCorrectColor;
    }

    public void setLineCorrectColor(String lineCorrectColor) {
        this.lineCorrectColor = lineCorrectColor;
    }

    public String getLineErrorColor() {
        return lineErrorColor;
    }

    public void setLineErrorColor(String lineErrorColor) {
        this.lineErrorColor = lineErrorColor;
    }

    public int getNodeCorrectSrc() {
        return nodeCorrectSrc;
    }

    public void setNodeCorrectSrc(int nodeCorrectSrc) {
        this.nodeCorrectSrc = nodeCorrectSrc;
    }

    public int getNodeErrorSrc() {
        return nodeErrorSrc;
    }

    public void setNodeErrorSrc(int nodeErrorSrc) {
        this.nodeErrorSrc = nodeErrorSrc;
    }

    public int getNodeHighlightSrc() {
        return nodeHighlightSrc;
    }

    public void setNodeHighlightSrc(int nodeHighlightSrc) {
        this.nodeHighlightSrc = nodeHighlightSrc;
    }

    public int getNodeSrc() {
        return nodeSrc;
    }

    public void setNodeSrc(int nodeSrc) {
        this.nodeSrc = nodeSrc;
    }
}
