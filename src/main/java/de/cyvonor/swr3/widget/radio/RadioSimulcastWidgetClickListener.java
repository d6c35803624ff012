package de.cyvonor.swr3.widget.radio;

/**
 * Receives the clicks of the radio widget's play and studio mail buttons.
 */
public interface RadioSimulcastWidgetClickListener {

    void onRadioWidgetPlayButtonClicked();

    void onStudioMailButtonClicked();
}
