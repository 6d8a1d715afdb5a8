// Stand-in for the host framework: a two-way stream between a fox channel and its peer, carrying
// fox messages and raw bytes. Both ends live in this process: each writes into a queue of bytes
// the other reads.
package com.tridium.fox.session;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;

import com.tridium.fox.message.FoxMessage;

public class FoxCircuit
{
  public final String command;

  /** A new pair of ends; the first is the opener's, the second the peer's. */
  public static FoxCircuit[] makePair(String command)
  {
    Pipe a = new Pipe(), b = new Pipe();
    return new FoxCircuit[] { new FoxCircuit(command, b, a), new FoxCircuit(command, a, b) };
  }

  private FoxCircuit(String command, Pipe in, Pipe out)
  {
    this.command = command.intern();
    this.in = in;
    this.out = out;
  }

  public FoxMessage readMessage() throws IOException { return FoxMessage.read(new DataInputStream(getInputStream())); }

  public void writeMessage(FoxMessage msg) throws IOException { msg.write(new DataOutputStream(getOutputStream())); }

  public InputStream getInputStream() { return in.input; }

  public OutputStream getOutputStream() { return out.output; }

  public void flush() {}

  /** Ends this end's output; the peer reads the end of the stream once it has read the rest. */
  public void close() { out.close(); }

  private static final class Pipe
  {
    synchronized void write(int b) throws IOException
    {
      if (closed) throw new IOException("Circuit closed");
      bytes.add((byte)b);
      notifyAll();
    }

    synchronized int read() throws IOException
    {
      while (bytes.isEmpty() && !closed)
      {
        try { wait(); }
        catch (InterruptedException e) { throw new IOException("Interrupted", e); }
      }
      return bytes.isEmpty() ? -1 : bytes.poll() & 0xff;
    }

    synchronized int available() { return bytes.size(); }

    synchronized void close()
    {
      closed = true;
      notifyAll();
    }

    final InputStream input = new InputStream()
    {
      public int read() throws IOException { return Pipe.this.read(); }
      public int available() { return Pipe.this.available(); }
    };

    final OutputStream output = new OutputStream()
    {
      public void write(int b) throws IOException { Pipe.this.write(b); }
      public void close() { Pipe.this.close(); }
    };

    private final ArrayDeque<Byte> bytes = new ArrayDeque<>();
    private boolean closed;
  }

  private final Pipe in, out;
}
