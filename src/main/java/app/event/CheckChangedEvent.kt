package app.event

/**
 * Posted on EventBus when a download row's checkbox changes, so the list screen recounts its selection.
 */
class CheckChangedEvent
