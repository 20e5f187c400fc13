def f; eval("raise %q(x)"); end
begin; f; rescue => e; puts e.backtrace; end
def g; [1].each { eval("raise 'y'") }; end
begin; g; rescue => e; puts e.backtrace; end
