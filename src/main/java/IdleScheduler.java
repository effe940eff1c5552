/**
 * The Scheduler the toolkit uses, whose ticker rest can be set.
 */
final class IdleScheduler extends Scheduler {

    // sets the milliseconds a ticker rests between two runs
    final void setInterval(final long interval) {
        this.interval = interval;
    }
}
