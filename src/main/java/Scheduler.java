/**
 * Times the running tickers.
 */
class Scheduler {

    // milliseconds a ticker rests at its start between two runs
    long interval = 100;
}
