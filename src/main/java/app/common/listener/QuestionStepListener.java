package app.common.listener;

/**
 * A step of the ask wizard reports that it is done: true moves the wizard on one page.
 */
public interface QuestionStepListener {
    void next(boolean pass);
}
