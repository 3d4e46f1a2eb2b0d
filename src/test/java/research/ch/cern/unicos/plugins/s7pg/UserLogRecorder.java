/*
 * Collects every record of the "UAB" logger into a synchronized list so that tests can read them
 * back by level. The constructor attaches it and close detaches it, so only records logged in
 * between are kept. The reading methods lock the list because streaming over a synchronized list
 * is not guarded by that list's own lock.
 */
package research.ch.cern.unicos.plugins.s7pg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Records the user log ("UAB") from its creation until it is closed.
 */
public class UserLogRecorder extends Handler {

  private final List<LogRecord> records = Collections.synchronizedList(new ArrayList<>());

  public UserLogRecorder() {
    Logger.getLogger("UAB").addHandler(this);
  }

  @Override
  public void publish(LogRecord record) {
    records.add(record);
  }

  @Override
  public void flush() {
  }

  @Override
  public void close() {
    Logger.getLogger("UAB").removeHandler(this);
  }

  public List<Level> levels() {
    // Holding the list's lock keeps a record published from the generation thread from changing
    // the list while it is being streamed.
    synchronized (records) {
      return records.stream().map(LogRecord::getLevel).collect(Collectors.toList());
    }
  }

  public List<String> messages(Level level) {
    synchronized (records) {
      return records.stream().filter(r -> r.getLevel() == level).map(LogRecord::getMessage)
                    .collect(Collectors.toList());
    }
  }

  public void clear() {
    records.clear();
  }
}
