// Stand-in for the host framework: what a command did, so that it can be undone and redone.
package javax.baja.ui;

public interface CommandArtifact
{
  void undo() throws Exception;
  void redo() throws Exception;
}
